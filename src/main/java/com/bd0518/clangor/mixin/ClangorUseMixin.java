/*
 * Plays a charge sound at the head of LivingEntity.startUsingItem, only for players and only where
 * m_9236_().m_5776_() holds. Items whose registry id WeaponMappingManager blacklists are skipped;
 * otherwise ClangorUtils.getUseCategory picks a category and "use.<category>.charge" is played, so
 * category bow gives use.bow.charge, while a null category plays nothing.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;
import com.bd0518.clangor.WeaponMappingManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class ClangorUseMixin {

    @Inject(method = "startUsingItem", at = @At("HEAD"))
    private void clangor$handleUseCharge(InteractionHand hand, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;

        if (!entity.m_9236_().m_5776_() || !(entity instanceof Player player)) return;

        ItemStack stack = player.m_21120_(hand);

        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        if (WeaponMappingManager.isBlacklisted(fullId)) return;

        String category = ClangorUtils.getUseCategory(stack);
        if (category != null) {
            ClangorUtils.playSound(player, "use." + category + ".charge");
        }
    }
}
