/*
 * Answers three questions about an item id: which sound category it has, whether its material is
 * used, and whether it is blacklisted. It reads two sources: the maps inside
 * ClangorConfig.INSTANCE, and two volatile fields filled from resource packs. Lookups try the
 * config map first and use packMappings only when the id has no local entry. getAllMappings builds
 * the merged view by copying the pack entries and then writing the local entries over them.
 * refresh reloads both sources, and each local add or remove saves the config file straight away.
 * Until refresh finds a resource manager, the pack side stays empty.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Item id to category mappings and the blacklist: local ones from the config file, and those that
 * resource packs carry in assets/clangor/weapon_mappings/. A local mapping wins over a pack's.
 */
public class WeaponMappingManager {

    /**
     * One id's setting, as stored in the config file and in a pack's mappings.json; Gson fills
     * these public fields by name.
     */
    public static class MappingEntry {
        public String category;
        public boolean materialEnabled;
        public String materialName;
    }

    /**
     * Categories that are always offered and are never treated as custom, even when no mapping
     * uses them; getAllCategories lists them first, in this order.
     */
    private static final List<String> PRESET_CATEGORIES = List.of(
            "sword", "axe", "pickaxe", "shovel", "hoe", "trident", "mace", "empty_hand", "rods",
            "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive",
            "gauntlet", "bow", "crossbow");
    /**
     * The only preset categories whose sounds are split by material, as checked by
     * isPresetMaterialSupported.
     */
    private static final List<String> MATERIAL_CATEGORIES = List.of("sword", "axe", "pickaxe", "shovel", "hoe");

    /**
     * Both files are looked up through the resource manager, so only a pack that ships
     * assets/clangor/weapon_mappings/... contributes.
     */
    private static final ResourceLocation PACK_MAPPINGS = new ResourceLocation("clangor", "weapon_mappings/mappings.json");
    private static final ResourceLocation PACK_BLACKLIST = new ResourceLocation("clangor", "weapon_mappings/blacklist.json");
    private static final Gson GSON = new Gson();

    /**
     * Each refresh replaces these fields with a whole new collection and never changes one in
     * place, so a reader sees either the old set or the new one.
     */
    private static volatile Map<String, MappingEntry> packMappings = Collections.emptyMap();
    private static volatile Set<String> packBlacklist = Collections.emptySet();

    public static List<String> getPresetCategories() {
        return PRESET_CATEGORIES;
    }

    public static boolean isPresetCategory(String category) {
        return category != null && PRESET_CATEGORIES.contains(category);
    }

    public static boolean isPresetMaterialSupported(String category) {
        return category != null && MATERIAL_CATEGORIES.contains(category);
    }

    public static boolean isCustomCategory(String category) {
        return category != null && !category.isEmpty() && !isPresetCategory(category);
    }

    /**
     * Lowercases the input and turns every character outside a-z, 0-9 and underscore into '_', one
     * for one; e.g. "My Cat!" becomes "my_cat_". Null and "" both give "".
     */
    public static String sanitizeString(String input) {
        if (input == null || input.isEmpty()) return "";
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    public static Map<String, MappingEntry> getLocalMappings() {
        return ClangorConfig.INSTANCE.weaponMappings;
    }

    public static Set<String> getLocalBlacklist() {
        return ClangorConfig.INSTANCE.blacklist;
    }

    public static boolean hasLocalMapping(String id) {
        return ClangorConfig.INSTANCE.weaponMappings.containsKey(id);
    }

    /**
     * Overwrites any earlier entry for the id. Every call writes the whole config to disk, so a
     * batch of edits means one save each.
     */
    public static void addLocalMapping(String id, String category, boolean materialEnabled, String materialName) {
        MappingEntry entry = new MappingEntry();
        entry.category = category;
        entry.materialEnabled = materialEnabled;
        entry.materialName = materialName;
        ClangorConfig.INSTANCE.weaponMappings.put(id, entry);
        ClangorConfig.INSTANCE.save();
    }

    public static void removeLocalMapping(String id) {
        ClangorConfig.INSTANCE.weaponMappings.remove(id);
        ClangorConfig.INSTANCE.save();
    }

    public static void addBlacklist(String id) {
        ClangorConfig.INSTANCE.blacklist.add(id);
        ClangorConfig.INSTANCE.save();
    }

    public static void removeBlacklist(String id) {
        ClangorConfig.INSTANCE.blacklist.remove(id);
        ClangorConfig.INSTANCE.save();
    }

    /**
     * Re-reads the config file, then the packs' mappings.json and blacklist.json. Packs are skipped
     * while the client or its resource manager does not exist yet.
     */
    public static void refresh() {
        // The config is reloaded first, so local maps edited on disk are current before the pack
        // data is replaced.
        ClangorConfig.INSTANCE.load();
        Map<String, MappingEntry> mappings = null;
        Set<String> blacklist = null;
        // Either the client or its resource manager may still be null early in loading; in that
        // case both pack collections end up empty rather than null.
        Minecraft client = Minecraft.m_91087_();
        ResourceManager resources = client == null ? null : client.m_91098_();
        if (resources != null) {
            // The anonymous TypeToken subclasses keep the generic types, so Gson builds a map of
            // MappingEntry and a set of strings instead of raw maps.
            mappings = readPackFile(resources, PACK_MAPPINGS, new TypeToken<Map<String, MappingEntry>>() {}.getType());
            blacklist = readPackFile(resources, PACK_BLACKLIST, new TypeToken<Set<String>>() {}.getType());
        }
        // A missing or unreadable pack file, or a file that holds JSON null, becomes an empty
        // collection, so the lookups never have to null-check these fields.
        packMappings = mappings != null ? mappings : Collections.emptyMap();
        packBlacklist = blacklist != null ? blacklist : Collections.emptySet();
    }

    /** The top-most pack's file, or null when no pack has it or it cannot be read. */
    private static <T> T readPackFile(ResourceManager resources, ResourceLocation file, Type type) {
        Optional<Resource> resource = resources.m_213713_(file);
        if (resource.isEmpty()) return null;
        // The file is read as UTF-8. An IO or parse error is logged and gives null, so one bad
        // pack file clears only its own collection.
        try (Reader reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            Clangor.LOGGER.warn("Failed to read {} from resource packs", file, e);
            return null;
        }
    }

    private static MappingEntry getEntry(String id) {
        // The pack's entry is always computed as the default, but it is returned only when the
        // config has no key for the id.
        return ClangorConfig.INSTANCE.weaponMappings.getOrDefault(id, packMappings.get(id));
    }

    private static Map<String, MappingEntry> getAllMappings() {
        // Pack entries go in first and local ones are put over them, so a shared id keeps the
        // local entry. The removeIf then drops ids whose value is null, so callers can read entry
        // fields directly.
        Map<String, MappingEntry> all = new LinkedHashMap<>(packMappings);
        all.putAll(ClangorConfig.INSTANCE.weaponMappings);
        all.values().removeIf(entry -> entry == null);
        return all;
    }

    public static String getMapping(String id) {
        MappingEntry entry = getEntry(id);
        return entry == null ? null : entry.category;
    }

    /**
     * Reads only the local config and ignores packs. An id mapped only by a pack gives null here,
     * but getMapping returns the pack's category.
     */
    public static String getMappingCategoryOnly(String id) {
        MappingEntry entry = ClangorConfig.INSTANCE.weaponMappings.get(id);
        return entry == null ? null : entry.category;
    }

    public static boolean isMappingMaterialEnabled(String id) {
        MappingEntry entry = getEntry(id);
        return entry != null && entry.materialEnabled;
    }

    public static String getMappingMaterialName(String id) {
        MappingEntry entry = getEntry(id);
        // An empty name is treated the same as a missing one, so callers get either a real name or
        // null.
        return entry == null || entry.materialName == null || entry.materialName.isEmpty() ? null : entry.materialName;
    }

    public static Map<String, String> getMaterialEnabledMappings() {
        Map<String, String> result = new HashMap<>();
        getAllMappings().forEach((id, entry) -> {
            // The result maps an id to its category, and only for entries with materialEnabled
            // set.
            if (entry.materialEnabled) result.put(id, entry.category);
        });
        return result;
    }

    /** A pack's blacklist entry does not apply to an id that has a local mapping. */
    public static boolean isBlacklisted(String id) {
        // The local blacklist always applies. A pack's blacklist is overridden by any local
        // mapping for the same id, whatever that mapping's category.
        return ClangorConfig.INSTANCE.blacklist.contains(id)
                || (packBlacklist.contains(id) && !hasLocalMapping(id));
    }

    public static Set<String> getAllCategories() {
        // Presets come first, then custom categories in merge order; the set drops duplicates, so
        // a mapping to "sword" adds nothing.
        Set<String> categories = new LinkedHashSet<>(PRESET_CATEGORIES);
        for (MappingEntry entry : getAllMappings().values()) {
            if (entry.category != null) categories.add(entry.category);
        }
        return categories;
    }
}
