// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.sounds.SoundInstance): a sound about to play, and
// where (m_7772_, m_7780_, m_7778_: x, y, z).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    float getVolume();

    float getPitch();

    double m_7772_();

    double m_7780_();

    double m_7778_();
}
