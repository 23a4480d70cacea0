// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.navigation.ScreenRectangle).
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int m_274563_, int top, int width, int height) {
}
