/*
 * Drives the mapping editor as a player would, by giving an item, pressing V, clicking texts found
 * on screen and typing, then checks what saving or deleting leaves in ClangorConfig.INSTANCE, in
 * the config file and in the sounds a swing plays. Both tests run in one booted game and share its
 * config, so what one test saves stays visible to the other. Each step goes through TestGame,
 * which ticks once after every command.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.bd0518.clangor.WeaponMappingManager.MappingEntry;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MappingEditorTest {
    /**
     * The text shown for the empty category-name field. click matches whole texts only, so this
     * must change whenever the editor's wording changes.
     */
    private static final String NAME_FIELD = "[Category name; press F3+T after adding sounds]";

    @BeforeAll
    static void boot() throws Exception {
        TestGame.boot();
    }

    @Test
    void vEditsHeldItemAndSwingFollows() throws Exception {
        TestGame.play("give minecraft:iron_sword", "key V");
        // Pressing V with the iron sword held puts that item's id into f_91068_.clipboard.
        assertEquals("minecraft:iron_sword", Main.minecraft.f_91068_.clipboard);
        assertEquals("Clangor Mapping Editor", Main.minecraft.f_91080_.f_96539_.getString());
        TestGame.click("+ Custom category");
        TestGame.click(NAME_FIELD);
        TestGame.play("type newcat");
        TestGame.click("[x] Sounds per material"); // still ticked from the sword preset
        TestGame.click("[Save]");
        // Saving leaves f_91080_ null, as well as storing the mapping.
        assertNull(Main.minecraft.f_91080_);
        // A lower-case single word is stored as typed, while the other test sees "Big Blade"
        // stored as big_blade.
        assertEquals("newcat", ClangorConfig.INSTANCE.weaponMappings.get("minecraft:iron_sword").category);
        assertTrue(Files.readString(TestGame.dir.resolve("config/clangor_config.json")).contains("\"newcat\""));
        // The new category plays only once its folder holds a file, and ogg reloads the packs to
        // serve it.
        TestGame.ogg("swing/newcat");
        List<String> played = TestGame.play("swing");
        assertEquals(1, played.size());
        assertTrue(played.get(0).startsWith("clangor:swing.newcat (clangor:swing/newcat/a) "), played.get(0));
    }

    @Test
    void saveRulesAndDelete() throws Exception {
        open("minecraft:diamond_sword");
        TestGame.click("+ Custom category");
        TestGame.click(NAME_FIELD);
        TestGame.play("type Big Blade");
        TestGame.click("[ ] Custom material");
        // The empty material field is clicked by its text "[]" before the material is typed into
        // it.
        TestGame.click("[]");
        TestGame.play("type Ruby");
        TestGame.click("[Save]");
        MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get("minecraft:diamond_sword");
        // Typed names are normalised: "Big Blade" becomes big_blade and "Ruby" becomes ruby.
        assertEquals("big_blade", entry.category);
        assertTrue(entry.materialEnabled);
        assertEquals("ruby", entry.materialName);
        // Ticking the material box also adds the category to materialCategories.
        assertTrue(ClangorConfig.INSTANCE.materialCategories.contains("big_blade"));

        open("minecraft:golden_sword");
        TestGame.click("+ Custom category");
        TestGame.click("[Save]");
        // With no name typed, the category falls back to the item id with ':' turned into '_', so
        // minecraft:golden_sword gives minecraft_golden_sword.
        assertEquals("minecraft_golden_sword", ClangorConfig.INSTANCE.weaponMappings.get("minecraft:golden_sword").category);

        open("minecraft:shield");
        TestGame.click("Blacklist (no sounds)");
        TestGame.click("[Save]");
        assertTrue(ClangorConfig.INSTANCE.blacklist.contains("minecraft:shield"));
        // Blacklisting removes the item's mapping entirely rather than saving one beside the
        // blacklist entry.
        assertFalse(ClangorConfig.INSTANCE.weaponMappings.containsKey("minecraft:shield"));

        open("minecraft:crossbow"); // no swing category: no row chosen, material unticked
        TestGame.click("sword");
        TestGame.click("[Save]");
        // Choosing the sword row brings that row's material setting with it, so the entry saves
        // with materialEnabled on although the box started unticked.
        assertTrue(ClangorConfig.INSTANCE.weaponMappings.get("minecraft:crossbow").materialEnabled);

        open("minecraft:diamond_sword");
        TestGame.click("[Delete]");
        assertFalse(ClangorConfig.INSTANCE.weaponMappings.containsKey("minecraft:diamond_sword"));
        // Delete also drops big_blade from materialCategories, since within this test only the
        // deleted mapping had added it.
        assertFalse(ClangorConfig.INSTANCE.materialCategories.contains("big_blade"));
    }

    /**
     * Gives the item, which the game treats as held, then presses V so the editor opens on it.
     */
    private static void open(String item) throws Exception {
        TestGame.play("give " + item, "key V");
    }
}
