// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.ClickEvent): what clicking a chat text does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    /**
     * Only two of Minecraft's click actions exist here.
     */
    public enum Action {
        OPEN_URL, OPEN_FILE
    }
}
