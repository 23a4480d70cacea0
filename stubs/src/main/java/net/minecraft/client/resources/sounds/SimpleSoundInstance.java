// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.sounds.SimpleSoundInstance).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation location, float getVolume, float getPitch, double m_7772_, double m_7780_, double m_7778_) implements SoundInstance {
    public static SimpleSoundInstance m_263171_(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event.location(), 0.25f, pitch, 0, 0, 0);
    }

    @Override
    public ResourceLocation m_7904_() {
        return location;
    }
}
