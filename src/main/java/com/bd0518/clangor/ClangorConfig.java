/*
 * Holds the mod's settings as one shared object that mirrors clangor_config.json in the config
 * directory. These cover feature toggles, weapon mappings, a blacklist, material categories and
 * five maps of per-category sound settings. The constructor fills the category maps with defaults.
 * Load parses the file into a second instance and copies its values into this one, normalizing
 * mapping entries and the blacklist on the way. Save writes the whole object back as
 * pretty-printed JSON. A missing file is created from defaults, and read or parse failures leave
 * the current values in place.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public class ClangorConfig {
    /**
     * Shared instance; load copies into it rather than replacing it, so code holding this
     * reference sees reloaded values.
     */
    public static final ClangorConfig INSTANCE = new ClangorConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Gson skips static fields, so only the instance fields below reach the file.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("clangor_config.json");

    // Toggles
    public boolean globalEnabled = true;
    public boolean swingEnabled = true;
    public boolean hitEnabled = true;
    public boolean selectEnabled = true;
    public boolean useEnabled = true;
    public boolean builtinPackEnabled = true;
    public boolean debugFilterLogging = false;

    // Mapping
    public java.util.Map<String, WeaponMappingManager.MappingEntry> weaponMappings = new java.util.HashMap<>();
    public java.util.Set<String> blacklist = new java.util.HashSet<>();
    public java.util.Set<String> materialCategories = new java.util.HashSet<>();

    /**
     * Sound settings for one category key; every default key gets its own instance, so editing one
     * does not change another.
     */
    public static class SoundCategory {
        public boolean enabled = true;
        public float volume = ClangorUtils.DEFAULT_VOLUME;
        public float pitch = ClangorUtils.DEFAULT_PITCH;
        public float pitchVariance = 0.2f;
        public int cooldown = ClangorUtils.DEFAULT_COOLDOWN;
    }

    // Categories
    public java.util.Map<String, SoundCategory> swing = new java.util.HashMap<>();
    public java.util.Map<String, SoundCategory> hit = new java.util.HashMap<>();
    public java.util.Map<String, SoundCategory> select = new java.util.HashMap<>();
    public java.util.Map<String, SoundCategory> use = new java.util.HashMap<>();
    public java.util.Map<String, SoundCategory> vanilla = new java.util.HashMap<>();

    /**
     * Gson builds the parsed instance through this no-argument constructor, so a loaded copy also
     * starts with the defaults and keeps them for any field absent from the JSON.
     */
    public ClangorConfig() {
        initDefaults();
    }

    private void initDefaults() {
        // Default blacklist (example empty)
        blacklist.addAll(java.util.Arrays.asList());

        // Swing categories
        for (String key : new String[] { "sword", "axe", "pickaxe", "shovel", "hoe",
                "trident", "mace", "empty_hand", "rods",
                "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club",
                "glaive", "gauntlet" }) {
            swing.put(key, new SoundCategory());
        }

        // Hit categories
        for (String key : new String[] { "weapon_n_tool",
                "trident", "mace", "empty_hand", "spear",
                "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet" }) {
            // All tool hits share the single weapon_n_tool key, matching the hit.weapon_n_tool
            // ids, followed by 13 special keys.
            hit.put(key, new SoundCategory());
        }

        // Select categories
        for (String key : new String[] { "sword", "axe", "pickaxe", "shovel", "hoe",
                "spear", "dagger",
                "trident", "mace", "staff", "scythe", "whip",
                "bow", "crossbow",
                "sickle", "katana", "club", "glaive", "gauntlet" }) {
            select.put(key, new SoundCategory());
        }

        // Using categories
        for (String key : new String[] { "bow", "trident" }) {
            use.put(key, new SoundCategory());
        }

        // Vanilla defaults
        for (String key : new String[] { "entity", "item" }) {
            vanilla.put(key, new SoundCategory());
        }
    }

    public void save() {
        try {
            // Parent directories are created first so the first save works when none exist; write
            // errors are logged, not thrown, so callers continue with the in-memory values.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to save configuration", e);
        }
    }

    public void load() {
        // With no file yet, the defaults are written out and nothing is read.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            ClangorConfig loaded = GSON.fromJson(json, ClangorConfig.class);
            // Gson returns null for empty input; the defaults stay and the file is left as is.
            if (loaded == null) {
                Clangor.LOGGER.warn("Configuration file is empty or null, using defaults.");
                return;
            }

            // Explicitly copy loaded values to the singleton instance to ensure
            // consistency
            this.globalEnabled = loaded.globalEnabled;
            this.swingEnabled = loaded.swingEnabled;
            this.hitEnabled = loaded.hitEnabled;
            this.selectEnabled = loaded.selectEnabled;
            this.useEnabled = loaded.useEnabled;
            this.builtinPackEnabled = loaded.builtinPackEnabled;
            this.debugFilterLogging = loaded.debugFilterLogging;

            // Copy mappings only when the loaded set is non-empty; normalization
            // below runs when a blacklist is present.
            if (loaded.weaponMappings != null && !loaded.weaponMappings.isEmpty()) {
                this.weaponMappings.clear();
                this.weaponMappings.putAll(loaded.weaponMappings);
            }
            if (loaded.blacklist != null) {
                this.blacklist.clear();
                this.blacklist.addAll(loaded.blacklist);

                // Normalize loaded mapping entries (sanitize + enforce rules)
                for (WeaponMappingManager.MappingEntry e : this.weaponMappings.values()) {
                    if (e.category != null)
                        e.category = com.bd0518.clangor.WeaponMappingManager.sanitizeString(e.category);
                    if (e.materialName != null && !e.materialName.isEmpty())
                        e.materialName = com.bd0518.clangor.WeaponMappingManager
                                .sanitizeString(e.materialName);
                }
                // materialEnabled is decided in order. A preset category that supports materials
                // forces true, and any other preset forces false and drops the name. A custom
                // category listed in the file's material categories is true, and anything else is
                // false with the name dropped. The loaded list is used because
                // this.materialCategories is replaced only further down.
                for (WeaponMappingManager.MappingEntry e : this.weaponMappings.values()) {
                    String cat = e.category;
                    if (com.bd0518.clangor.WeaponMappingManager.isPresetMaterialSupported(cat)) {
                        e.materialEnabled = true;
                    } else if (com.bd0518.clangor.WeaponMappingManager.isPresetCategory(cat)) {
                        e.materialEnabled = false;
                        e.materialName = null;
                    } else if ((loaded.materialCategories != null ? loaded.materialCategories
                            : this.materialCategories).contains(cat)) {
                        e.materialEnabled = true;
                    } else {
                        e.materialEnabled = false;
                        e.materialName = null;
                    }
                }
            }
            // The blacklist is rebuilt, replacing the raw copy made above: null entries are
            // skipped and the rest trimmed and lowercased, e.g. " Minecraft:Stick " becomes
            // "minecraft:stick".
            if (loaded.blacklist != null) {
                this.blacklist.clear();
                for (String s : loaded.blacklist) {
                    if (s != null)
                        this.blacklist.add(s.trim().toLowerCase());
                }
            }
            // Material categories are copied as written, without sanitizing.
            if (loaded.materialCategories != null) {
                this.materialCategories.clear();
                this.materialCategories.addAll(loaded.materialCategories);
            }

            // Merging rather than assigning keeps default keys the file lacks, while file entries
            // replace matching keys.
            mergeMap(this.swing, loaded.swing);
            mergeMap(this.hit, loaded.hit);
            mergeMap(this.select, loaded.select);
            mergeMap(this.use, loaded.use);
            mergeMap(this.vanilla, loaded.vanilla);

        } catch (IOException e) {
            // These exceptions can only come from reading or parsing, before any field is copied,
            // so the in-memory values stay as they were.
            Clangor.LOGGER.error("Failed to read configuration file", e);
        } catch (com.google.gson.JsonSyntaxException | com.google.gson.JsonIOException e) {
            Clangor.LOGGER.error("Configuration file contains invalid JSON, using defaults.", e);
        }
    }

    private void mergeMap(java.util.Map<String, SoundCategory> target,
            java.util.Map<String, SoundCategory> source) {
        // A null source, null keys and null values are ignored, so a malformed section cannot put
        // nulls into the maps.
        if (source == null)
            return;
        for (java.util.Map.Entry<String, SoundCategory> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setBuiltinPackEnabled(boolean enabled) {
        // The cache is cleared only on an actual change; the new value is not saved here, so
        // persisting it needs a separate save call.
        if (this.builtinPackEnabled != enabled) {
            this.builtinPackEnabled = enabled;
            ClangorUtils.clearResourceManagerCache();
        }
    }
}
