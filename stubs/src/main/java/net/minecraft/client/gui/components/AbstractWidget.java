// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.AbstractWidget): a widget with a position,
// size, text, and the active and visible switches.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected int x, y, width, height;
    protected Component message;
    protected boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252907_() {
        return y;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        // No press sound here; Minecraft plays the button click sound before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) graphics.m_280488_(Minecraft.m_91087_().font, text(), x, y, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** What the widget shows. */
    protected String text() {
        return message.getString();
    }
}
