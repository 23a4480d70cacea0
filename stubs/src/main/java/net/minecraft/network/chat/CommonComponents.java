// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.CommonComponents): shared button texts.
package net.minecraft.network.chat;

public class CommonComponents {
    /**
     * This is literal text here, so the language has no effect; Minecraft's shared button texts
     * are translated.
     */
    public static final Component f_130656_ = Component.m_237113_("Cancel");
}
