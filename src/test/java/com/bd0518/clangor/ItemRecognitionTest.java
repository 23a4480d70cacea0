package com.bd0518.clangor;

import static com.bd0518.clangor.ClangorUtils.getSwingCategory;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Registers test items and checks how an item id becomes a swing category and a material. The
 * blacklist and local mappings are checked before keywords, filters can let a keyword match
 * through or stop it, and material words are read from the id. The item editor reports whether an
 * item was recognised. Tests that change the config undo it in finally blocks.
 */
class ItemRecognitionTest {
    @BeforeAll
    static void boot() throws Exception {
        // The items differ only in the fields after the id. filterLayersLetThroughOrStop shows
        // which combinations let the "club" or "knife" keyword through.
        TestGame.boot("--item", "modid:bone_club,item,1,0,forge:tools", "--item", "modid:plain_club,item,1,0",
                "--item", "modid:iron_club,item,1,5", "--item", "modid:heavy_club,item,16,5",
                "--item", "modid:throwing_knife,item,16,0,c:throwing_weapons", "--item", "modid:war_club,digger,1,0",
                "--item", "x:iron_netherite_sword,sword,1,5", "--item", "x:sword_of_gold_and_diamond,sword,1,5",
                "--item", "x:sword_of_golden_stone,sword,1,5", "--item", "x:blade_of_wood,sword,1,5");
    }

    @Test
    void editorStatusLineShowsRecognition() throws Exception {
        TestGame.play("give minecraft:iron_sword", "key V");
        assertTrue(texts().contains("Recognized automatically"));
        TestGame.play("esc", "give modid:plain_club", "key V");
        assertTrue(texts().contains("Not recognized"));
        TestGame.play("esc");
    }

    @Test
    void keywordOrderComesAfterBlacklistAndMapping() {
        // The id holds both "dagger" and "sword" and gives dagger, so dagger is checked first.
        assertEquals("dagger", getSwingCategory("dagger_sword"));
        assertEquals("pickaxe", getSwingCategory("iron_pickaxe"));
        assertEquals("sword", getSwingCategory("minecraft:iron_sword"));
        try {
            // A blacklisted id gets no category even with a keyword, and a local mapping gives a
            // category to an id that filters would stop.
            WeaponMappingManager.addBlacklist("minecraft:iron_sword");
            WeaponMappingManager.addLocalMapping("modid:plain_club", "whip", false, null);
            assertNull(getSwingCategory("minecraft:iron_sword"));
            assertEquals("whip", getSwingCategory("modid:plain_club"));
        } finally {
            WeaponMappingManager.removeBlacklist("minecraft:iron_sword");
            WeaponMappingManager.removeLocalMapping("modid:plain_club");
        }
    }

    @Test
    void filterLayersLetThroughOrStop() {
        // bone_club passes through its forge:tools tag. plain_club and heavy_club are stopped
        // despite the keyword, and war_club passes as a digger.
        assertEquals("club", getSwingCategory("modid:bone_club"));
        assertNull(getSwingCategory("modid:plain_club"));
        assertEquals("club", getSwingCategory("modid:iron_club"));
        assertNull(getSwingCategory("modid:heavy_club"));
        // "knife" in a throwing_weapons item is filed as dagger.
        assertEquals("dagger", getSwingCategory("modid:throwing_knife"));
        assertEquals("club", getSwingCategory("modid:war_club"));
    }

    @Test
    void materialFromPrefixWordsOrMapping() {
        // The expected values fix the rules: "golden" gives gold, "wood" gives wooden, and an id
        // with no material word gives general.
        assertEquals("iron", material("x:iron_netherite_sword"));
        assertEquals("diamond", material("x:sword_of_gold_and_diamond"));
        assertEquals("gold", material("x:sword_of_golden_stone"));
        assertEquals("gold", material("minecraft:golden_sword"));
        assertEquals("wooden", material("x:blade_of_wood"));
        assertEquals("general", material("modid:bone_club"));
        try {
            // A mapping with materialEnabled and a name overrides whatever the id says.
            WeaponMappingManager.addLocalMapping("modid:bone_club", "custom", true, "obsidian");
            assertEquals("obsidian", material("modid:bone_club"));
        } finally {
            WeaponMappingManager.removeLocalMapping("modid:bone_club");
        }
    }

    @Test
    void hitEventFallsBackToGeneral() throws Exception {
        TestGame.play("give minecraft:iron_sword");
        // With no hit files for the held sword, there is no custom event and the vanilla sound is
        // kept.
        assertNull(ClangorUtils.getCustomHitEvent(Main.player, "entity.player.attack.crit"));
        TestGame.ogg("hit/weapon_n_tool/general/crit");
        assertEquals("hit.weapon_n_tool.general.crit", ClangorUtils.getCustomHitEvent(Main.player, "entity.player.attack.crit"));
    }

    private static String material(String id) {
        // Builds a one-item stack from the registered item so getMaterial sees a real stack.
        return ClangorUtils.getMaterial(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))));
    }

    private static List<String> texts() {
        return Main.printScreen().stream().map(GuiGraphics.Text::text).toList();
    }
}
