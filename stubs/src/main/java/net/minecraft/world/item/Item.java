// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Item): an item kind with its stack size, main-hand
// attack damage bonus and tags.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Item {
    final int maxStackSize;
    private final double attackDamage;
    final Set<TagKey<Item>> tags;

    public Item(int maxStackSize, double attackDamage, Set<TagKey<Item>> tags) {
        this.maxStackSize = maxStackSize;
        this.attackDamage = attackDamage;
        this.tags = tags;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only an attack damage modifier is given here, whereas Minecraft's weapons and tools also
        // give attack speed.
        return slot == EquipmentSlot.MAINHAND && attackDamage != 0
                ? ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(attackDamage)) : ImmutableMultimap.of();
    }
}
