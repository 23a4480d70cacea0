package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Redirects the local player's vanilla attack sounds to custom hit events; the vanilla sound plays
 * unchanged whenever no custom event applies.
 */
@Mixin(SoundEngine.class)
public class ClangorHitInterceptor {

    @Inject(
            method = "play",
            at = @At("HEAD"),
            cancellable = true
    )
    private void clangor$onPlay(SoundInstance soundInstance, CallbackInfo ci) {
        String path = soundInstance.m_7904_().m_135815_();

        if (path.startsWith("entity.player.attack.")) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // No local player yet means no context to pick an event, so the vanilla sound is left
            // alone.
            if (player == null) return;
            // The server sends each player's attack sound at the attacker's position; one played more
            // than two blocks from the local player comes from another player and is left alone.
            if (player.m_20275_(soundInstance.m_7772_(), soundInstance.m_7780_(), soundInstance.m_7778_()) > 4.0) return;

            String customEventId = ClangorUtils.getCustomHitEvent(player, path);

            if (customEventId != null) {
                ClangorUtils.playSound(player, customEventId);
                // Cancelling only after the custom sound is queued keeps exactly one sound per
                // attack.
                ci.cancel();
            }
        }
    }
}
