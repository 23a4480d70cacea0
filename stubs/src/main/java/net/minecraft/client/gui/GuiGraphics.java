// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.GuiGraphics). There is no window here: it records the
// texts drawn, with their positions and colours, which the stand-in client prints.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<Text> texts = new ArrayList<>();

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280488_(font, text.getString(), centerX - font.m_92895_(text.getString()) / 2, y, color);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(new Text(x, y, text, color & 0xFFFFFF));
        return x + font.m_92895_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // plain colour fills draw no text
    }

    public record Text(int x, int y, String text, int color) {
    }
}
