// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Component): chat and screen text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The text, translated through the loaded language. */
    String getString();
}
