// Stand-in for Minecraft 1.20.1 (net.minecraft.ChatFormatting): text colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55), RED(0xFF5555);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
