/*
 * Builds the mod's sound-event registry and wires its lifecycle. The constructor attaches a
 * deferred sound register to the mod bus and loads the shared config. It then fills the register
 * with one event per id from a fixed built-in table, plus eight ids for each custom weapon
 * category. It also hooks common setup, client setup, key, reload-listener and command events, and
 * exposes the config screen to the mods list. Common setup scans the sound folder, registers the
 * external loader and writes the config back to disk.
 */
package com.bd0518.clangor;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Clangor.MOD_ID)
public class Clangor {
    /**
     * Namespace for every sound id registered below and the name of the logger.
     */
    public static final String MOD_ID = "clangor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Deferred register for sound events in the mod namespace; it is attached to the mod bus
     * before registerSounds adds entries, and each supplier runs only when the registry event
     * fires.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

    /**
     * Runs once at mod construction. The config is loaded before registerSounds, so anything that
     * method reads from ClangorConfig.INSTANCE already holds the file's values rather than the
     * constructor defaults.
     */
    public Clangor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register Sounds on Mod Bus
        SOUNDS.register(modEventBus);

        // Load Config
        ClangorConfig.INSTANCE.load();

        // Register Sound Events
        registerSounds();

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        // Key mappings and client reload listeners are registered before client setup fires, so
        // these listeners are added here.
        modEventBus.addListener(ClangorClient::registerKeyBindings);
        modEventBus.addListener(ClangorClient::onAddReloadListener);

        // Register Commands Event
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);

        // Register Config Screen Factory (For Forge Mods List)
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> ClangorConfigScreen.create(screen)));
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Clangor core starting up...");
        SoundFolderManager.scan();
        ExternalResourceLoader.register();
        // Saving after setup writes out the values as normalized by load, together with any
        // default keys the file lacked.
        ClangorConfig.INSTANCE.save();
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        ClangorClient.init();
    }

    private void registerCommands(RegisterCommandsEvent event) {
        CommandManager.register(event.getDispatcher());
    }

    /**
     * Dynamically generates and registers all possible sound events.
     */
    public static void registerSounds() {
        // Starts from the 205 built-in ids; the set drops repeats, so a custom category whose ids
        // match built-in ones adds nothing twice.
        Set<String> allEventIds = collectAllEventIds();
        // Consider mapped categories
        for (String cat : WeaponMappingManager.getAllCategories()) {
            // Only custom categories get ids here, eight each: one swing, five hit actions, one
            // select and one charge use. For example, a category hammer yields swing.hammer,
            // hit.hammer.crit through hit.hammer.weak, select.hammer and use.hammer.charge.
            if (WeaponMappingManager.isCustomCategory(cat)) {
                allEventIds.add("swing." + cat);
                String[] actions = {"crit", "knockback", "sweep", "strong", "weak"};
                for (String action : actions) {
                    allEventIds.add("hit." + cat + "." + action);
                }
                allEventIds.add("select." + cat);
                allEventIds.add("use." + cat + ".charge");
            }
        }
        for (String eventPath : allEventIds) {
            // Each path becomes an id in the clangor namespace, e.g. swing.axe.iron becomes
            // clangor:swing.axe.iron. The path is also the registry name, and the set guarantees
            // no name is registered twice; each lambda captures its own soundId.
            ResourceLocation soundId = new ResourceLocation(MOD_ID, eventPath);
            SOUNDS.register(eventPath, () -> SoundEvent.m_262824_(soundId));
        }
        LOGGER.info("Registered {} sound events", allEventIds.size());
    }

    /**
     * Gathers all built-in event IDs from the fixed tool, material and special sets.
     */
    private static Set<String> collectAllEventIds() {
        // LinkedHashSet keeps insertion order, so registration follows the order the ids are built
        // below.
        Set<String> events = new LinkedHashSet<>();

        // Tool sets
        String[] swingTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] hitTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"};

        // Special sets
        String[] swingSpecials = {"trident", "mace", "spear", "empty_hand", "rods", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
        String[] hitActions = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] hitSpecials = {"trident", "mace", "empty_hand", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] selectSpecials = {"bow", "crossbow", "trident", "mace", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};

        // 1. Swing Events
        for (String tool : swingTools) {
            // Tools are paired with materials: 5 tools × 8 materials = 40 swing ids such as
            // swing.pickaxe.diamond, where general counts as one of the materials.
            for (String mat : materials) {
                events.add("swing." + tool + "." + mat);
            }
        }
        // Adds 14 material-less swing ids such as swing.empty_hand.
        for (String s : swingSpecials) {
            events.add("swing." + s);
        }

        // 2. Hit Events
        for (String tool : hitTools) {
            // Tool hit ids carry the weapon_n_tool segment and an action instead of a material,
            // e.g. hit.weapon_n_tool.axe.crit; this gives 25 ids here and 5 general ones below.
            for (String action : hitActions) {
                events.add("hit.weapon_n_tool." + tool + "." + action);
            }
        }
        // Universal actions base
        for (String action : hitActions) {
            events.add("hit.weapon_n_tool.general." + action);
        }
        // Hit specials
        for (String s : hitSpecials) {
            // 13 specials × 5 actions = 65 ids such as hit.mace.sweep; rods has a swing id but no
            // hit ids.
            for (String action : hitActions) {
                events.add("hit." + s + "." + action);
            }
        }

        // 3. Select Events
        for (String tool : selectTools) {
            // 40 tool-material select ids plus 14 special ones give 54, the same count as swing.
            for (String mat : materials) {
                events.add("select." + tool + "." + mat);
            }
        }
        // Select specials
        for (String s : selectSpecials) {
            events.add("select." + s);
        }

        // 4. Use Events
        events.add("use.bow.charge");
        events.add("use.trident.charge");

        // Totals: 54 swing, 95 hit, 54 select and 2 use, giving 205 ids, none repeated.
        return events;
    }
}
