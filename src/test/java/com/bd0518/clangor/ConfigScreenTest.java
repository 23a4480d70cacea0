package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the settings screen opened with F12. It toggles swing sounds, changes the sword volume,
 * saves, and checks that the file and the played swings follow. It also checks that edits stay
 * unsaved until Save is clicked.
 */
class ConfigScreenTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void f12ScreenSavesSwitchAndVolumeAndSwingsFollow() throws Exception {
        Path file = TestGame.dir.resolve("config/clangor_config.json");
        TestGame.ogg("swing/sword/iron");
        TestGame.play("give minecraft:iron_sword", "key F12");
        assertEquals("Clangor Settings", Main.minecraft.f_91080_.f_96539_.getString());
        String before = Files.readString(file);
        // The click at this x hits the row's on/off switch.
        clickRow("Swing Sounds", 221);
        TestGame.click("[Swing]");
        clickRow("Volume", 265); // the sword's: 0 + 45/180 * 2
        // Until Save, nothing on disk changes and the live config still has swings enabled; the
        // screen works on its own copy.
        assertEquals(before, Files.readString(file));
        assertTrue(ClangorConfig.INSTANCE.swingEnabled);
        TestGame.click("[Save]");
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertFalse(json.get("swingEnabled").getAsBoolean());
        assertEquals(0.5f, json.getAsJsonObject("swing").getAsJsonObject("sword").get("volume").getAsFloat());
        // With swings disabled, a swing plays no sound at all.
        assertEquals(List.of(), TestGame.play("swing"));
        TestGame.click("[General]");
        clickRow("Swing Sounds", 221);
        TestGame.click("[Save]");
        assertTrue(JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("swingEnabled").getAsBoolean());
        List<String> played = TestGame.play("swing");
        assertEquals(1, played.size());
        // The sound is reported with the file it picked and the 0.5 volume saved above.
        assertTrue(played.get(0).startsWith("clangor:swing.sword.iron (clangor:swing/sword/iron/a) volume=0.50 "), played.get(0));
        TestGame.play("esc");
        assertNull(Main.minecraft.f_91080_);
    }

    /** Clicks at x on the row of the first text with that name. */
    private static void clickRow(String name, int x) throws Exception {
        // Takes the first text on screen with exactly this name; clicking one pixel below its top
        // lands inside the row.
        int y = Main.printScreen().stream().filter(t -> t.text().equals(name)).findFirst().orElseThrow().y();
        TestGame.play("click " + x + " " + (y + 1));
    }
}
