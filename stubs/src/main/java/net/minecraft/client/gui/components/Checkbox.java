// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.Checkbox).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
        super(x, y, width, height, message);
        this.selected = selected;
    }

    public boolean m_93840_() {
        return selected;
    }

    public void m_5691_() {
        selected = !selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    protected String text() {
        // Minecraft draws a box texture, ticked when selected, with the label beside it.
        return (selected ? "[x] " : "[ ] ") + message.getString();
    }
}
