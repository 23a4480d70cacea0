// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.ShieldItem).
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class ShieldItem extends Item {
    public ShieldItem(int maxStackSize, double attackDamage, Set<TagKey<Item>> tags) {
        super(maxStackSize, attackDamage, tags);
    }
}
