// Stand-in for Forge 47 (net.minecraftforge.registries.ForgeRegistries).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    /**
     * This is a vanilla Registry here, unlike Forge, whose SOUND_EVENTS is an IForgeRegistry.
     */
    public static final Registry<SoundEvent> SOUND_EVENTS = BuiltInRegistries.SOUND_EVENT;
}
