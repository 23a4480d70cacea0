package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Makes swing folders in four states: preset, used by a mapping, holding an .ogg, and empty
 * custom. It then runs Clean Up from the settings screen and checks that only unused, empty custom
 * folders are deleted.
 */
class CleanupTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void cleanUpDeletesOnlyUnusedEmptyCustomFolders() throws Exception {
        Path swing = TestGame.dir.resolve("config/clangor/assets/clangor/sounds/swing");
        for (String dir : new String[] {"sword/iron", "sword/mymat", "usedcat", "oggcat", "emptycat"})
            Files.createDirectories(swing.resolve(dir));
        // A zero-byte file is enough: the folder only has to hold an .ogg entry to count as not
        // empty.
        Files.write(swing.resolve("oggcat/a.ogg"), new byte[0]);
        // This mapping makes "usedcat" a category in use, so its empty folder must survive.
        WeaponMappingManager.addLocalMapping("minecraft:stick", "usedcat", false, "");
        TestGame.play("key F12");
        Screen screen = Main.minecraft.f_91080_;
        TestGame.click("[Clean Up]");
        // sword/iron lies under a preset category and material and stays, while sword/mymat is an
        // empty material folder that goes.
        assertTrue(Files.isDirectory(swing.resolve("sword/iron")));
        assertTrue(Files.isDirectory(swing.resolve("usedcat")));
        assertTrue(Files.exists(swing.resolve("oggcat/a.ogg")));
        assertFalse(Files.exists(swing.resolve("emptycat")));
        assertFalse(Files.exists(swing.resolve("sword/mymat")));
        assertEquals("Clangor Settings", Main.minecraft.f_91080_.f_96539_.getString());
        // After cleaning, the settings screen is opened again as a new instance with the same
        // title, not left as the old object.
        assertNotSame(screen, Main.minecraft.f_91080_);
    }
}
