// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.Font): text widths, 6 pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        // Six per character; Minecraft sums each glyph's own width.
        return text.length() * 6;
    }
}
