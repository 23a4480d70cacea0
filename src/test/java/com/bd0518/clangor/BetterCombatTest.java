package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.ids;
import static com.bd0518.clangor.TestGame.ogg;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.bettercombat.api.client.BetterCombatClientEvents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Boots the game with Better Combat present and checks that each attack plays one swing sound.
 * Weapons with Better Combat attributes get it from the attack-start hook, and other items from
 * the vanilla swing.
 */
class BetterCombatTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot("--bettercombat");
    }

    @Test
    void weaponWithAttributesSwingsOnceThroughBetterCombatOthersThroughVanilla() throws Exception {
        // Counts the listeners on ATTACK_START. Exactly one shows that init registered the hook
        // once, so no swing plays twice.
        int[] count = {0};
        BetterCombatClientEvents.ATTACK_START.invoke(l -> count[0]++);
        assertEquals(1, count[0]);
        ogg("swing/sword/iron", "swing/rods");
        assertEquals(List.of("clangor:swing.sword.iron"), ids("give iron_sword", "swing"));
        // A stick has no keyword category and falls to "rods", which has no material, so the event
        // id has no material part.
        assertEquals(List.of("clangor:swing.rods"), ids("give stick", "swing"));
        assertEquals("spear", ClangorUtils.getSwingCategory("minecraft:iron_spear"));
    }
}
