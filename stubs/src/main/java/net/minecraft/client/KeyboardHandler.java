// Stand-in for Minecraft 1.20.1 (net.minecraft.client.KeyboardHandler): the system clipboard, printed here.
package net.minecraft.client;

public class KeyboardHandler {
    public String clipboard = "";

    public void m_90911_(String text) {
        clipboard = text;
        System.out.println("[clipboard] " + text);
    }
}
