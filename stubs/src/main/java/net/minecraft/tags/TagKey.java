// Stand-in for Minecraft 1.20.1 (net.minecraft.tags.TagKey): a tag id (its location()).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_) {
}
