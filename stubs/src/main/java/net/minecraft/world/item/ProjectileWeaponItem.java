// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.ProjectileWeaponItem).
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(int maxStackSize, double attackDamage, Set<TagKey<Item>> tags) {
        super(maxStackSize, attackDamage, tags);
    }
}
