/*
 * Checks when a swing plays a sound and how that sound is shaped. Covered are the category sound
 * chosen by material with a general fallback, volume and pitch from the category's settings, the
 * blacklist, the global and swing switches, and the per-category enabled flag and cooldown. It
 * also covers the hit settings that ClangorUtils.playSound reads. All tests share one game and
 * config, so reset runs after each test and puts back everything the tests change.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.ids;
import static com.bd0518.clangor.TestGame.ogg;
import static com.bd0518.clangor.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraft.client.main.Main;
import net.minecraft.client.sounds.SoundEngine;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SwingSoundTest {
    /**
     * ClangorConfig.INSTANCE, which the tests edit in place.
     */
    static ClangorConfig C;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
        C = ClangorConfig.INSTANCE;
    }

    @AfterEach
    void reset() throws Exception {
        C.swing.put("sword", new ClangorConfig.SoundCategory());
        C.hit.remove("sword");
        C.blacklist.clear();
        C.swingEnabled = C.globalEnabled = true;
        // Ends any item use left over from a test, since a swing while using plays nothing.
        play("release");
    }

    @Test
    void swingPlaysCategorySoundWithVolumeAndPitchFallingBackToGeneral() throws Exception {
        ogg("swing/sword/iron", "swing/sword/general");
        ClangorConfig.SoundCategory sword = C.swing.get("sword");
        sword.volume = 0.5f;
        sword.pitch = 1.5f;
        sword.pitchVariance = 0.1f;
        List<String> played = play("give iron_sword", "swing");
        assertEquals(1, played.size(), played.toString());
        // Splitting on " volume=" or " pitch=" yields the id and file, then the volume, then the
        // pitch.
        String[] s = played.get(0).split(" volume=| pitch=");
        assertTrue(s[0].startsWith("clangor:swing.sword.iron "), s[0]);
        // Volume is printed with two decimals: 0.5f gives 0.50.
        assertEquals("0.50", s[1]);
        float pitch = Float.parseFloat(s[2]);
        // A pitch of 1.5 with a variance of 0.1 may land anywhere from 1.4 to 1.6.
        assertTrue(pitch >= 1.4f && pitch <= 1.6f, s[2]);
        // The golden sword has no folder of its own, so the sword/general sound plays.
        assertEquals(List.of("clangor:swing.sword.general"), ids(play("give golden_sword", "swing")));
    }

    @Test
    void nothingPlaysAtABlockWhileUsingBlacklistedSwitchedOffOrWithoutFiles() throws Exception {
        ogg("swing/sword/iron", "swing/trident");
        play("give iron_sword");
        assertEquals(List.of(), play("swing block"));
        C.blacklist.add("minecraft:iron_sword");
        assertEquals(List.of(), play("swing"));
        C.blacklist.clear();
        C.swingEnabled = false;
        assertEquals(List.of(), play("swing"));
        C.swingEnabled = true;
        C.globalEnabled = false;
        assertEquals(List.of(), play("swing"));
        C.globalEnabled = true;
        assertEquals(List.of("clangor:swing.sword.iron"), ids(play("swing")));
        // While the trident is in use a swing is silent; after release it plays swing.trident.
        assertEquals(List.of(), play("give trident", "use", "swing"));
        assertEquals(List.of("clangor:swing.trident"), ids(play("release", "swing")));
        // The iron axe has no sound files, so nothing plays.
        assertEquals(List.of(), play("give iron_axe", "swing"));
    }

    @Test
    void playSoundReadsToolHitSettingsAndHonoursEnabledAndCooldown() throws Exception {
        ogg("swing/sword/iron", "hit/weapon_n_tool/sword/crit");
        ClangorConfig.SoundCategory hit = new ClangorConfig.SoundCategory();
        hit.volume = 0.3f;
        C.hit.put("sword", hit);
        SoundEngine.PLAYED.clear();
        ClangorUtils.playSound(Main.player, "hit.weapon_n_tool.sword.crit");
        // The volume comes from the hit category named sword, which appears in the event name
        // hit.weapon_n_tool.sword.crit.
        assertTrue(SoundEngine.PLAYED.get(0).contains("volume=0.30"), SoundEngine.PLAYED.toString());
        ClangorConfig.SoundCategory sword = C.swing.get("sword");
        sword.enabled = false;
        assertEquals(List.of(), play("give iron_sword", "swing"));
        sword.enabled = true;
        sword.cooldown = 5;
        // These five ticks let any cooldown from the swing just above run out before the cooldown
        // is timed.
        for (int i = 0; i < 5; i++) Main.tick();
        assertEquals(1, play("swing").size());
        assertEquals(List.of(), play("swing"));
        for (int i = 0; i < 4; i++) Main.tick();
        // With a cooldown of 5, a second swing one tick later is silent, and after four more ticks
        // a swing plays again.
        assertEquals(1, play("swing").size());
    }

    @Test
    void withoutBetterCombatNoListenerAndNoSpearCategory() {
        int[] count = {0};
        // invoke runs the lambda for each listener, so a count of 0 shows that no attack listener
        // was registered.
        BetterCombatClientEvents.ATTACK_START.invoke(l -> count[0]++);
        assertEquals(0, count[0]);
        assertNull(ClangorUtils.getSwingCategory("minecraft:iron_spear"));
    }
}
