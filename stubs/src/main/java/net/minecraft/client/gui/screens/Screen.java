// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.Screen): a screen's widgets, drawing and input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
    public final Component f_96539_;
    protected Minecraft minecraft;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Sets the size and lays the screen out anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_7379_() {
        minecraft.m_91152_(null);
    }

    public void removed() {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) child.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        // One flat fill; Minecraft draws a dark gradient over a world and the dirt texture when
        // there is none.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** Hands the click to the first widget that takes it, which then has the focus. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                if (focused != null) focused.setFocused(false);
                focused = child;
                child.setFocused(true);
                return true;
            }
        }
        return false;
    }

    /** Hands the mouse wheel to the first widget that takes it. */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : children) if (child.m_6050_(mouseX, mouseY, delta)) return true;
        return false;
    }

    @Override
    public boolean charTyped(char c) {
        return focused != null && focused.charTyped(c);
    }

    /** Esc closes the screen. */
    public boolean keyPressed(int key) {
        // Only Esc does anything and no key reaches the focused widget; Minecraft hands other keys
        // to the focused widget and lets a screen refuse Esc.
        if (key != 256) return false;
        m_7379_();
        return true;
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        init(minecraft, width, height);
    }
}
