// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.sounds.SoundInstance): a sound about to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    float getVolume();

    float getPitch();
}
