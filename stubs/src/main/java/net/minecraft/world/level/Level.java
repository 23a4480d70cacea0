// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.Level, as the client's level): game time and
// sounds played at a position, which go to the client's sound manager.
package net.minecraft.world.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final boolean clientSide;
    public long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Player and source are ignored in this stub; Minecraft's client level plays the sound
        // only when the player is the local player.
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.location(), volume, pitch, x, y, z));
    }
}
