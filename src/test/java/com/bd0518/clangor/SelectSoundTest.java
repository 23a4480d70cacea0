/*
 * Checks that a select sound plays once each time the held slot changes to an item that has one,
 * including the item held when the game's first tick runs, and never again while the slot stays
 * the same.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.ids;
import static com.bd0518.clangor.TestGame.ogg;
import static com.bd0518.clangor.TestGame.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.sounds.SoundEngine;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SelectSoundTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void selectSoundPlaysOncePerSwitchFirstTickIncluded() throws Exception {
        // Main.command alone runs no tick, so the sword is held before the first tick.
        Main.command("give iron_sword");
        ogg("select/sword/iron", "select/bow"); // its reload ends with the game's first tick
        // PLAYED is read directly because play inside ogg clears it before that tick.
        assertEquals(List.of("clangor:select.sword.iron"), ids(SoundEngine.PLAYED));
        assertEquals(List.of(), play("", "", ""));
        assertEquals(List.of(), play("slot 1"));
        assertEquals(List.of("clangor:select.sword.iron"), ids(play("slot 0", "", "")));
        // Moving to slot 3 after giving the bow makes the return to slot 2 a real switch.
        play("slot 2", "give bow", "slot 3");
        assertEquals(List.of("clangor:select.bow"), ids(play("slot 2", "")));
    }
}
