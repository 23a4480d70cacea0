/*
 * Plays a selection sound from the local player's tick whenever the value read through
 * m_150109_().f_35977_ differs from the one kept from the previous tick, passing the stack found
 * in that slot to ClangorUtils.playSelectSound unless m_41619_ holds for it.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class ClangorSelectMixin {
    /**
     * Starts at -1, so the first tick counts as a change for any non-negative slot value.
     */
    @Unique
    private int clangor$lastSelectedSlot = -1;

    @Inject(method = "tick", at = @At("HEAD"))
    private void clangor$onTick(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        int currentSlot = player.m_150109_().f_35977_;

        if (currentSlot != clangor$lastSelectedSlot) {
            clangor$lastSelectedSlot = currentSlot;
            ItemStack stack = player.m_150109_().m_8020_(currentSlot);

            if (!stack.m_41619_()) {
                ClangorUtils.playSelectSound(player, stack);
            }
        }
    }
}
