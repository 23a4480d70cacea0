/*
 * Chooses and plays a swing sound event at the head of each LivingEntity swing, only for players
 * and only where m_9236_().m_5776_() holds. The item's registry id drives the choice: a
 * blacklisted id plays nothing, a WeaponMappingManager mapping wins over the category
 * ClangorUtils.getSwingCategory infers, and stacks for which an enabled BetterCombatCompat reports
 * weapon attributes are skipped. The event id is either "swing.<category>" or
 * "swing.<category>.<material>", the latter falling back to "swing.<category>.general" when its
 * folder is empty, and the result goes to ClangorUtils.playSound.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;
import com.bd0518.clangor.WeaponMappingManager;
import com.bd0518.clangor.compat.BetterCombatCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class ClangorSwingMixin {

    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;Z)V", at = @At("HEAD"))
    private void clangor$handleDynamicSwing(InteractionHand hand, boolean updateSelf, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;

        if (!entity.m_9236_().m_5776_() || !(entity instanceof Player player)) return;

        Minecraft client = Minecraft.m_91087_();
        // The local player's swings at a block are skipped, so mining does not produce weapon swing
        // sounds; the crosshair tells nothing of another player's swing.
        if (player == client.f_91074_ && client.f_91077_ != null && client.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            return;
        }

        // Only main-hand swings continue; off-hand swings play nothing.
        if (hand != InteractionHand.MAIN_HAND) return;
        if (entity.m_6117_()) return;

        ItemStack stack = player.m_21120_(hand);

        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        if (WeaponMappingManager.isBlacklisted(fullId)) return;

        String category = WeaponMappingManager.getMapping(fullId);
        if (category == null) {
            category = ClangorUtils.getSwingCategory(fullId);
        }

        // With neither a mapping nor an inferred category, the item has no swing sound.
        if (category == null) return;

        if (BetterCombatCompat.isEnabled() && BetterCombatCompat.hasWeaponAttributes(stack)) {
            return;
        }

        boolean isCustom = WeaponMappingManager.isCustomCategory(category);
        boolean materialEnabled = WeaponMappingManager.isMappingMaterialEnabled(fullId);

        String eventId;

        // A mapping with material enabled always tries the material variant, even for categories
        // that otherwise use a single event.
        if (materialEnabled) {
            String material = ClangorUtils.getMaterial(stack);
            eventId = "swing." + category + "." + material;

            if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                eventId = "swing." + category + ".general";
            }
        } else {
            // Custom categories and the listed ones get a single event with no material, so
            // category trident yields swing.trident; an unlisted category, say axe with material
            // iron, tries swing.axe.iron and falls back to swing.axe.general when
            // ClangorUtils.isFolderNotEmpty returns false for it.
            if (isCustom || category.equals("trident") || category.equals("mace") || category.equals("empty_hand") || category.equals("rods")
                    || category.equals("spear") || category.equals("dagger") || category.equals("staff")
                    || category.equals("scythe") || category.equals("whip") || category.equals("sickle")
                    || category.equals("katana") || category.equals("club") || category.equals("glaive")
                    || category.equals("gauntlet")){
                eventId = "swing." + category;
            } else {
                String material = ClangorUtils.getMaterial(stack);
                eventId = "swing." + category + "." + material;

                if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                    eventId = "swing." + category + ".general";
                }
            }
        }

        ClangorUtils.playSound(player, eventId);
    }
}
