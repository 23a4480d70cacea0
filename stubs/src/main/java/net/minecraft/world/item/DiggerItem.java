// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.DiggerItem).
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class DiggerItem extends Item {
    public DiggerItem(int maxStackSize, double attackDamage, Set<TagKey<Item>> tags) {
        super(maxStackSize, attackDamage, tags);
    }
}
