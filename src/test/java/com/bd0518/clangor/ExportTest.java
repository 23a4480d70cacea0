package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs /clangor export and opens the zip it writes to resourcepacks. The zip holds the pack
 * metadata, the sound files, the README and, when they are not empty, the mapping and blacklist
 * files. A run that cannot create the zip reports failure in chat.
 */
class ExportTest {
    private static final String MAPPINGS = "assets/clangor/weapon_mappings/mappings.json";
    private static final String BLACKLIST = "assets/clangor/weapon_mappings/blacklist.json";

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void exportCommandWritesZipAndNamesIt() throws Exception {
        TestGame.ogg("swing/sword/iron");
        WeaponMappingManager.addLocalMapping("minecraft:stick", "mycat", false, "");
        WeaponMappingManager.addBlacklist("minecraft:bone");
        Files.writeString(TestGame.dir.resolve("config/clangor/README.txt"), "Credits: me");
        String line = export();
        // The name is Clangor_Export_ followed by 8 digits, an underscore and 6 digits, so the
        // test checks only the shape.
        assertTrue(line.matches("Sound pack exported: Clangor_Export_\\d{8}_\\d{6}\\.zip"), line);
        // The chat line ends with the zip name, so the text from "Clangor_" on is the file name.
        try (ZipFile zip = new ZipFile(TestGame.dir.resolve("resourcepacks").resolve(line.substring(line.indexOf("Clangor_"))).toFile())) {
            for (String entry : List.of("pack.mcmeta", "assets/clangor/sounds/swing/sword/iron/a.ogg", "README.txt", MAPPINGS, BLACKLIST))
                assertTrue(zip.getEntry(entry) != null, entry);
            assertTrue(new String(zip.getInputStream(zip.getEntry(MAPPINGS)).readAllBytes()).contains("mycat"));
            assertTrue(new String(zip.getInputStream(zip.getEntry(BLACKLIST)).readAllBytes()).contains("minecraft:bone"));
            assertEquals("Credits: me", new String(zip.getInputStream(zip.getEntry("README.txt")).readAllBytes()));
        }
    }

    @Test
    void exportSkipsZipsAndEmptyListsAndReportsFailure() throws Exception {
        // A zip already lying in the clangor config folder must not be packed into the export.
        Files.write(TestGame.dir.resolve("config/clangor/old.zip"), new byte[0]);
        // With both local lists empty, the export leaves out mappings.json and blacklist.json.
        ClangorConfig.INSTANCE.weaponMappings.clear();
        ClangorConfig.INSTANCE.blacklist.clear();
        String line = export();
        try (ZipFile zip = new ZipFile(TestGame.dir.resolve("resourcepacks").resolve(line.substring(line.indexOf("Clangor_"))).toFile())) {
            assertTrue(zip.getEntry("README.txt") != null);
            assertEquals(null, zip.getEntry("old.zip"));
            assertEquals(null, zip.getEntry(MAPPINGS));
            assertEquals(null, zip.getEntry(BLACKLIST));
        }
        Path packs = TestGame.dir.resolve("resourcepacks");
        Path moved = TestGame.dir.resolve("resourcepacks.bak");
        Files.move(packs, moved);
        Files.write(packs, new byte[0]); // a file where the folder should be: the zip cannot be created
        // The finally puts the real resourcepacks folder back even when the assertion fails, so
        // later exports still work.
        try {
            assertEquals("Sound pack export failed.", export());
        } finally {
            Files.delete(packs);
            Files.move(moved, packs);
        }
    }

    /** Runs /clangor export and gives the chat line it ends with. */
    private static String export() throws Exception {
        // Cleared first so the wait below only sees the line this export writes.
        Player.CHAT.clear();
        TestGame.play("/clangor export");
        // The result may arrive after the command returns, so this polls until a chat line
        // appears.
        assertTrue(TestGame.waitFor(() -> !Player.CHAT.isEmpty()));
        return Player.CHAT.get(0);
    }
}
