// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.AbstractSelectionList): a scrolling list of
// rows, one of them selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.ScreenRectangle;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements GuiEventListener {
    protected final int itemHeight;
    protected int f_93388_, f_93389_, f_93390_, f_93391_, f_93393_, x1;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private double scrollAmount;
    private boolean renderTopAndBottom = true;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.x1 = width;
        this.itemHeight = itemHeight;
    }

    public void m_93496_(boolean renderTopAndBottom) {
        this.renderTopAndBottom = renderTopAndBottom;
    }

    public void m_93507_(int x) {
        f_93393_ = x;
        x1 = x + f_93388_;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public void m_6987_(E entry) {
        selected = entry;
    }

    public E m_93511_() {
        return selected;
    }

    public final List<E> m_6702_() {
        return children;
    }

    public void m_93410_(double amount) {
        int maxScroll = Math.max(0, children.size() * itemHeight + 4 - (f_93391_ - f_93390_ - 4));
        scrollAmount = Math.max(0, Math.min(amount, maxScroll));
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public ScreenRectangle m_264198_() {
        return new ScreenRectangle(f_93393_, f_93390_, x1 - f_93393_, f_93391_ - f_93390_);
    }

    protected void m_240140_(GuiGraphics graphics, int y, int width, int height, int outerColor, int innerColor) {
        // One fill from the list's left edge; Minecraft centres the box on the row width and draws
        // a second, inner fill in the inner colour. Fills print nothing here anyway.
        graphics.m_280509_(f_93393_, y - 2, f_93393_ + width, y + height + 2, outerColor);
    }

    private int rowLeft() {
        return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    private int rowTop(int index) {
        return f_93390_ + 4 - (int) scrollAmount + index * itemHeight;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            // only rows wholly inside the list's area show
            if (top < f_93390_ || top + itemHeight > f_93391_) continue;
            E entry = children.get(i);
            boolean hovering = m_5953_(mouseX, mouseY) && mouseY >= top && mouseY < top + itemHeight;
            if (entry == selected) m_240140_(graphics, top, m_5759_(), itemHeight - 4, 0xFFFFFFFF, 0xFF000000);
            entry.m_6311_(graphics, i, top, rowLeft(), m_5759_(), itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= f_93390_ && mouseY <= f_93391_ && mouseX >= f_93393_ && mouseX <= x1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any button is taken, the row is found by y alone, and the click counts as handled even
        // when no row takes it; Minecraft takes only the left button, needs x within the row width
        // and left of the scrollbar, and focuses the row that handles the click.
        if (!m_5953_(mouseX, mouseY)) return false;
        int index = (int) Math.floor((mouseY - f_93390_ - 4 + scrollAmount) / itemHeight);
        if (index >= 0 && index < children.size()) children.get(index).m_6375_(mouseX, mouseY, button);
        return true;
    }

    /** The wheel scrolls by a row a notch; a positive delta scrolls up. */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!m_5953_(mouseX, mouseY)) return false;
        // Minecraft scrolls half a row a notch.
        m_93410_(scrollAmount - delta * itemHeight);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                boolean hovering, float partialTick);
    }
}
