/*
 * Checks that /reload re-reads mappings from two sources: the hand-edited clangor_config.json, and
 * the weapon_mappings files of a resource pack, where mappings added through WeaponMappingManager
 * win over the pack's and survive the reload. The game, its config file and its resourcepacks
 * folder last for the whole class. Each test therefore restores what it changed in a finally
 * block, so a failed assertion cannot leak into the next test.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.ClangorUtils.getSwingCategory;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReloadTest {
    /**
     * Config file inside the game folder made by boot; it is set once before any test runs.
     */
    static Path file;

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
        file = TestGame.dir.resolve("config/clangor_config.json");
    }

    @Test
    void reloadReadsHandEditedConfigFile() throws Exception {
        TestGame.ogg("swing/sword/iron");
        // Baseline: before the edit, a swing plays the sword.iron sound, so the empty list after
        // the reload is due to swingEnabled alone.
        assertTrue(TestGame.play("give minecraft:iron_sword", "swing").get(0).startsWith("clangor:swing.sword.iron "));
        String saved = Files.readString(file);
        try {
            JsonObject json = JsonParser.parseString(saved).getAsJsonObject();
            json.addProperty("swingEnabled", false);
            // A stick mapping that exists only in the file, so reading it back proves the file
            // itself was reloaded.
            json.getAsJsonObject("weaponMappings").add("minecraft:stick", JsonParser.parseString("{\"category\":\"club\"}"));
            Files.writeString(file, json.toString());
            // Both edits take effect through /reload alone, with no F3+T.
            assertEquals(List.of(), TestGame.play("/reload", "swing"));
            assertEquals("club", getSwingCategory("minecraft:stick"));
        } finally {
            Files.writeString(file, saved);
            // Clearing first means the reload rebuilds weaponMappings only from the restored file,
            // so the stick entry cannot linger if reload adds to the map instead of replacing it.
            ClangorConfig.INSTANCE.weaponMappings.clear();
            TestGame.play("/reload");
        }
    }

    @Test
    void packMappingsAndBlacklistApplyAfterReloadLocalWins() throws Exception {
        Path pack = TestGame.dir.resolve("resourcepacks/t");
        // A minimal pack in resourcepacks/t: a pack.mcmeta, a mappings.json that maps bone to
        // staff and stick to club, and a blacklist.json naming the iron sword.
        Path dir = Files.createDirectories(pack.resolve("assets/clangor/weapon_mappings"));
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":15,\"description\":\"t\"}}");
        Files.writeString(dir.resolve("mappings.json"), "{\"minecraft:bone\":{\"category\":\"staff\"},\"minecraft:stick\":{\"category\":\"club\"}}");
        Files.writeString(dir.resolve("blacklist.json"), "[\"minecraft:iron_sword\"]");
        try {
            // The local stick-to-whip mapping exists before the pack loads, so after the reload
            // the stick shows which source wins.
            WeaponMappingManager.addLocalMapping("minecraft:stick", "whip", false, null);
            TestGame.play("F3+T", "/reload");
            assertEquals("staff", getSwingCategory("minecraft:bone"));
            // The pack's blacklist hides the iron sword, so it has no swing category.
            assertNull(getSwingCategory("minecraft:iron_sword"));
            // For the same item, the local whip mapping beats the pack's club.
            assertEquals("whip", getSwingCategory("minecraft:stick"));
        } finally {
            WeaponMappingManager.removeLocalMapping("minecraft:stick");
            try (var files = Files.walk(pack)) {
                // Reverse order deletes files before their folders, because File.delete fails on a
                // folder that is not empty.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
            // Reloads again without the pack, so its bone mapping and blacklist are gone for later
            // tests.
            TestGame.play("F3+T", "/reload");
        }
    }

    @Test
    void localMappingChangesCategoryAndMaterialAndIsSaved() throws Exception {
        try {
            // No reload runs before the checks, so addLocalMapping must apply the mapping at once
            // and also write it to the file. Its arguments are the item, the category, material on
            // and the material name.
            WeaponMappingManager.addLocalMapping("minecraft:stick", "sword", true, "gold");
            assertEquals("sword", getSwingCategory("minecraft:stick"));
            // getMaterial takes an ItemStack, so the stick is looked up by its id in
            // BuiltInRegistries.
            assertEquals("gold", ClangorUtils.getMaterial(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("stick")))));
            JsonObject entry = JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                    .getAsJsonObject("weaponMappings").getAsJsonObject("minecraft:stick");
            assertEquals("sword", entry.get("category").getAsString());
            assertEquals("gold", entry.get("materialName").getAsString());
        } finally {
            WeaponMappingManager.removeLocalMapping("minecraft:stick");
        }
    }
}
