// Stand-in for Minecraft 1.20.1 (net.minecraft.core.registries.BuiltInRegistries): the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(null);
}
