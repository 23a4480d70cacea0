package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Boots the game and checks what loading leaves behind: the config file, the registered sound
 * events and key bindings, the generated pack metadata, and a settings screen reachable from the
 * mods list.
 */
class LoadTest {
    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void loadingRegistersSoundsKeysCommandScreenAndPack() throws Exception {
        assertTrue(Files.exists(TestGame.dir.resolve("config/clangor_config.json")));
        // Counts every registered sound event, so adding or removing one anywhere changes this
        // figure.
        assertEquals(205, BuiltInRegistries.SOUND_EVENT.size());
        assertTrue(BuiltInRegistries.SOUND_EVENT.m_7745_(new ResourceLocation("clangor:swing.sword.iron")) != null);
        // Exactly these two key bindings exist, in this order.
        assertEquals(List.of("key.clangor.open_config", "key.clangor.mapping_edit"), KeyMapping.ALL.stream().map(k -> k.name).toList());
        assertTrue(Files.exists(TestGame.dir.resolve("config/clangor/pack.mcmeta")));
        TestGame.play("mods");
        assertEquals("Clangor Settings", Main.minecraft.f_91080_.f_96539_.getString());
    }
}
