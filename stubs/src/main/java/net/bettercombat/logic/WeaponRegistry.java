// Stand-in for Better Combat (net.bettercombat.logic.WeaponRegistry): the weapon attributes of each item, by
// item id. The host registers them.
package net.bettercombat.logic;

import java.util.HashMap;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class WeaponRegistry {
    private static final Map<ResourceLocation, WeaponAttributes> ATTRIBUTES = new HashMap<>();

    /** Null for an item without attributes. */
    public static WeaponAttributes getAttributes(ItemStack stack) {
        return ATTRIBUTES.get(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    public static void register(ResourceLocation itemId, WeaponAttributes attributes) {
        ATTRIBUTES.put(itemId, attributes);
    }
}
