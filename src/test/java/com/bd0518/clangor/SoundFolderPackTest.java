/*
 * Checks the sound pack kept under config/clangor. After F3+T, dropped .ogg files are discovered,
 * written into a generated sounds.json, add config categories and play. The pack joins the
 * resource stack as clangor_external only while the built-in pack setting is on, and it keeps a
 * pack.mcmeta that the user wrote.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoundFolderPackTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void droppedFilesAreFoundListedAndPlayedAfterReload() throws Exception {
        TestGame.ogg("swing/sword/iron", "select/axe/diamond", "swing/mycat");
        // Each file becomes its folder path in dotted form plus the file name:
        // swing/sword/iron/a.ogg gives swing.sword.iron.a.
        assertTrue(SoundFolderManager.DISCOVERED_SOUNDS.containsAll(List.of("swing.sword.iron.a", "select.axe.diamond.a", "swing.mycat.a")));
        JsonObject json = JsonParser.parseString(Files.readString(TestGame.dir.resolve("config/clangor/assets/clangor/sounds.json"))).getAsJsonObject();
        // In sounds.json the event is the dotted folder path, and its sound names the file without
        // .ogg: clangor:swing/sword/iron/a.
        assertEquals("clangor:swing/sword/iron/a", json.getAsJsonObject("swing.sword.iron").getAsJsonArray("sounds").get(0).getAsString());
        assertEquals("clangor:select/axe/diamond/a", json.getAsJsonObject("select.axe.diamond").getAsJsonArray("sounds").get(0).getAsString());
        assertTrue(json.has("swing.mycat"));
        // A new folder under swing adds its name, mycat, to the swing categories.
        assertTrue(ClangorConfig.INSTANCE.swing.containsKey("mycat"));
        List<String> played = TestGame.play("give minecraft:iron_sword", "swing");
        assertEquals(1, played.size());
        assertTrue(played.get(0).startsWith("clangor:swing.sword.iron (clangor:swing/sword/iron/a) "), played.get(0));
    }

    @Test
    void packKeepsItsMcmetaAndFollowsTheBuiltInPackSwitch() throws Exception {
        Path mcmeta = TestGame.dir.resolve("config/clangor/pack.mcmeta");
        String mine = "{\"pack\":{\"description\":\"mine\",\"pack_format\":15}}";
        Files.writeString(mcmeta, mine);
        TestGame.ogg("swing/sword/iron");
        // The reload inside ogg leaves the hand-written pack.mcmeta unchanged.
        assertEquals(mine, Files.readString(mcmeta));
        assertTrue(soundsJsonPacks().contains("clangor_external"));
        ClangorConfig.INSTANCE.setBuiltinPackEnabled(false);
        try {
            TestGame.play("F3+T");
            // The setting is checked only after this F3+T, which rebuilds the resource stack.
            assertFalse(soundsJsonPacks().contains("clangor_external"));
            assertEquals(List.of(), TestGame.play("give minecraft:iron_sword", "swing"));
        } finally {
            // Restored in finally, so a failed check cannot leave the pack off for later tests.
            ClangorConfig.INSTANCE.setBuiltinPackEnabled(true);
        }
        TestGame.play("F3+T");
        assertTrue(soundsJsonPacks().contains("clangor_external"));
        // The iron sword given inside the try is still held here.
        assertEquals(1, TestGame.play("swing").size());
    }

    /**
     * Ids of the packs that supply clangor:sounds.json, read from the resource stack for that
     * location.
     */
    private static List<String> soundsJsonPacks() {
        return Minecraft.m_91087_().m_91098_().getResourceStack(new ResourceLocation("clangor", "sounds.json"))
                .stream().map(Resource::sourcePackId).toList();
    }
}
