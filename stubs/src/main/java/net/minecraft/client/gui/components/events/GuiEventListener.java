// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.events.GuiEventListener, with Renderable):
// something on a screen that is drawn and takes the mouse and keyboard.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.gui.GuiGraphics;

public interface GuiEventListener {
    default void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean m_5953_(double mouseX, double mouseY) {
        return false;
    }

    default boolean charTyped(char c) {
        return false;
    }

    default void setFocused(boolean focused) {
    }
}
