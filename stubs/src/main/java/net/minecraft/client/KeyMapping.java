// Stand-in for Minecraft 1.20.1 (net.minecraft.client.KeyMapping): a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** The registered bindings (the options screen's list). */
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** A press of the key: every registered binding on it counts one click. */
    public static void click(int key) {
        // Minecraft counts only one binding per key.
        ALL.stream().filter(k -> k.key == key).forEach(k -> k.clickCount++);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
