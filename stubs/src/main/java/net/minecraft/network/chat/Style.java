// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Style): underline and click action of a text.
package net.minecraft.network.chat;

public record Style(boolean underlined, ClickEvent clickEvent) {
    public static final Style f_131099_ = new Style(false, null);

    /**
     * A null underline throws here on unboxing; Minecraft keeps null as unset.
     */
    public Style m_131162_(Boolean underlined) {
        return new Style(underlined, clickEvent);
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(underlined, event);
    }
}
