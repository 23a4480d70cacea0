package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.ids;
import static com.bd0518.clangor.TestGame.ogg;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Checks which sound plays for an attack: vanilla hit sounds are replaced by Clangor ones when a
 * matching .ogg exists, through a category folder, the general folder or a special category.
 * Otherwise the vanilla sound is kept.
 */
class HitSoundTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void critWithASwordPlaysItsHitSoundInsteadOfVanilla() throws Exception {
        ogg("hit/weapon_n_tool/sword/crit");
        // A sword crit with a file in sword/crit plays that event and not the vanilla crit sound.
        assertEquals(List.of("clangor:hit.weapon_n_tool.sword.crit"), ids("give iron_sword", "attack crit"));
    }

    @Test
    void hitFallsBackToGeneralUsesSpecialCategoriesAndKeepsVanillaWithoutFilesOrForOthers() throws Exception {
        ogg("hit/weapon_n_tool/general/sweep", "hit/trident/strong");
        // With no sword/sweep file, the sound falls back to weapon_n_tool/general.
        assertEquals(List.of("clangor:hit.weapon_n_tool.general.sweep"), ids("give iron_sword", "attack sweep"));
        // The same vanilla id played directly as a sound, not from an attack, is left unchanged.
        assertEquals(List.of("minecraft:entity.player.attack.sweep"), ids("sound entity.player.attack.sweep 5 0 0"));
        // No file exists for knockback, so the vanilla sound stays.
        assertEquals(List.of("minecraft:entity.player.attack.knockback"), ids("attack knockback"));
        // A trident's hit is looked up in its own hit/trident folder, not under weapon_n_tool.
        assertEquals(List.of("clangor:hit.trident.strong"), ids("give trident", "attack strong"));
    }
}
