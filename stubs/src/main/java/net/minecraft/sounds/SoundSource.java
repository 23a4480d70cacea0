// Stand-in for Minecraft 1.20.1 (net.minecraft.sounds.SoundSource): sound volume channels.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS
}
