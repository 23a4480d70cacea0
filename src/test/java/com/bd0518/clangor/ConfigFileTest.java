package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Writes config files by hand and checks what ClangorConfig.load makes of them. Values are
 * normalised on load, and an empty or broken file leaves the in-memory settings unchanged. After
 * each test the original file and the touched fields are restored, so tests can run in any order.
 */
class ConfigFileTest {
    static ClangorConfig CONFIG;
    static Path file;
    /**
     * The file as the boot wrote it, read once and written back after every test.
     */
    static String saved;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
        CONFIG = ClangorConfig.INSTANCE;
        file = TestGame.dir.resolve("config/clangor_config.json");
        saved = Files.readString(file);
    }

    /**
     * Clears the in-memory maps as well as the file, because load does not undo what a test put
     * there.
     */
    @AfterEach
    void restore() throws Exception {
        Files.writeString(file, saved);
        CONFIG.weaponMappings.clear();
        CONFIG.blacklist.clear();
        CONFIG.materialCategories.clear();
        CONFIG.swingEnabled = true;
    }

    @Test
    void loadNormalisesMappingsAndBlacklist() throws Exception {
        // Mixed cases, spaces and punctuation test each normalisation rule on load.
        Files.writeString(file, """
                {"weaponMappings": {
                  "x:a": {"category": "sword", "materialEnabled": false, "materialName": "Dark Iron"},
                  "x:b": {"category": "club", "materialEnabled": true, "materialName": "iron"},
                  "x:c": {"category": "My Cat!", "materialEnabled": false, "materialName": "gold"},
                  "x:d": {"category": "Other", "materialEnabled": true, "materialName": "gold"}},
                 "materialCategories": ["my_cat_"],
                 "blacklist": ["  Minecraft:Stick "]}""");
        CONFIG.load();
        var m = CONFIG.weaponMappings;
        // "sword" supports materials, so materialEnabled becomes true even though the file says
        // false, and "Dark Iron" is sanitised to "dark_iron".
        assertTrue(m.get("x:a").materialEnabled);
        assertEquals("dark_iron", m.get("x:a").materialName);
        // "club" has no material support, so the flag is cleared and the material name is dropped
        // to null.
        assertFalse(m.get("x:b").materialEnabled);
        assertNull(m.get("x:b").materialName);
        // "My Cat!" is sanitised to "my_cat_", which the file lists in materialCategories, so the
        // custom category keeps materials and its name.
        assertEquals("my_cat_", m.get("x:c").category);
        assertTrue(m.get("x:c").materialEnabled);
        assertEquals("gold", m.get("x:c").materialName);
        // "Other" becomes "other", which is not in materialCategories, so its material flag and
        // name are cleared.
        assertEquals("other", m.get("x:d").category);
        assertFalse(m.get("x:d").materialEnabled);
        assertNull(m.get("x:d").materialName);
        // Blacklist ids are trimmed and lowercased.
        assertEquals(Set.of("minecraft:stick"), CONFIG.blacklist);
    }

    @Test
    void emptyOrBrokenFileKeepsSettings() throws Exception {
        // These values exist only in memory; the loop proves that neither a blank file nor invalid
        // JSON resets them to defaults.
        CONFIG.swingEnabled = false;
        WeaponMappingManager.addLocalMapping("x:a", "club", false, null);
        for (String text : new String[] {"", "{\"swingEnabled\": true, broken"}) {
            Files.writeString(file, text);
            CONFIG.load();
            assertFalse(CONFIG.swingEnabled);
            assertEquals("club", WeaponMappingManager.getMapping("x:a"));
        }
    }
}
