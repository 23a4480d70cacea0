// Stand-in for Minecraft 1.20.1 (net.minecraft.ChatFormatting): text colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Two values only; Minecraft's enum has every colour and style.
     */
    GREEN, RED
}
