package com.bd0518.clangor.compat;

import com.bd0518.clangor.ClangorUtils;
import com.bd0518.clangor.WeaponMappingManager;

import java.util.Set;

import net.bettercombat.api.client.BetterCombatClientEvents;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * With Better Combat, weapons that carry its attributes get their swing sound from its attack
 * start instead of the vanilla swing (ClangorSwingMixin skips them).
 */
public class BetterCombatCompat {
    /**
     * Every preset except the five material categories. Bow and crossbow are missing here, so they
     * take the material path below.
     */
    private static final Set<String> NO_MATERIAL_CATEGORIES = Set.of("trident", "mace", "empty_hand", "rods",
            "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet");

    public static boolean isEnabled() {
        return ModList.get().isLoaded("bettercombat");
    }

    /**
     * isEnabled is checked first so Hooks, and with it Better Combat's classes, never load without
     * the mod.
     */
    public static boolean hasWeaponAttributes(ItemStack stack) {
        return isEnabled() && Hooks.hasWeaponAttributes(stack);
    }

    public static void init() {
        if (isEnabled()) Hooks.register();
    }

    /** The swing event id, chosen as ClangorSwingMixin chooses it; null for no sound. */
    private static String getSwingEventId(ItemStack stack) {
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        if (WeaponMappingManager.isBlacklisted(fullId)) return null;
        String category = WeaponMappingManager.getMapping(fullId);
        if (category == null) category = ClangorUtils.getSwingCategory(fullId);
        if (category == null) return null;
        // A stick mapped to "rods" gives "swing.rods". An iron sword gives "swing.sword.iron", or
        // "swing.sword.general" when that folder is empty.
        if (!WeaponMappingManager.isMappingMaterialEnabled(fullId)
                && (WeaponMappingManager.isCustomCategory(category) || NO_MATERIAL_CATEGORIES.contains(category))) {
            return "swing." + category;
        }
        String eventId = "swing." + category + "." + ClangorUtils.getMaterial(stack);
        return ClangorUtils.isFolderNotEmpty(eventId) ? eventId : "swing." + category + ".general";
    }

    /** Every reference to Better Combat lives here, so its classes load only when it is present. */
    private static class Hooks {
        static boolean hasWeaponAttributes(ItemStack stack) {
            return WeaponRegistry.getAttributes(stack) != null;
        }

        static void register() {
            BetterCombatClientEvents.ATTACK_START.register((player, attackHand) -> {
                // A null id means a blacklisted or unrecognised item; nothing plays.
                String eventId = getSwingEventId(attackHand.itemStack());
                if (eventId != null) ClangorUtils.playSound(player, eventId);
            });
        }
    }
}
