/*
 * Maps item ids and item stacks to sound categories, event ids and materials, and plays the
 * matching sound from the "clangor" namespace for a player. Category lookups first consult
 * WeaponMappingManager's blacklist and custom mappings, then fall back to keyword matching on the
 * id's path, and finally pass through the layered isWeaponOrTool filter. playSound reads
 * per-category volume, pitch, variance, cooldown and switches from ClangorConfig, then hands off
 * to executePlay, which enforces cooldowns and only plays when isFolderNotEmpty finds sound files
 * for the event id. Static state is shared by every caller: a cooldown map, a cache of event
 * prefixes already found to have sounds, and lazily loaded Layer3 tags.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public class ClangorUtils {

    /**
     * Used by playSound whenever the event id has fewer than two dot-separated parts or its
     * category is absent from the config map.
     */
    public static final float DEFAULT_VOLUME = 1.0f;
    public static final float DEFAULT_PITCH = 1.0f;
    /**
     * A cooldown of zero makes executePlay skip all cooldown bookkeeping.
     */
    public static final int DEFAULT_COOLDOWN = 0;

    /**
     * Keyed only by event id and holding the game tick of the last play, so one cooldown is shared
     * by all players for the same event.
     */
    private static final Map<String, Long> COOLDOWN_MAP = new HashMap<>();
    /**
     * Holds only positive results of the resource lookup in isFolderNotEmpty; prefixes with no
     * sounds are not stored and are queried again on every call.
     */
    private static final Set<String> RESOURCE_MANAGER_CHECKED = new HashSet<>();

    /**
     * getSwingCategory rejects these full ids unless BetterCombatCompat is enabled, while
     * getSelectCategory maps them to "spear".
     */
    private static final Set<String> EXCLUDED_IDS = Set.of(
        "minecraft:wooden_spear", "minecraft:stone_spear", "minecraft:copper_spear",
        "minecraft:iron_spear", "minecraft:diamond_spear", "minecraft:golden_spear", "minecraft:netherite_spear"
    );

    /**
     * Items carrying either tag pass isWeaponOrTool before any stack-size or class check.
     */
    private static final Set<ResourceLocation> LAYER1_WHITELIST_TAGS = Set.of(
        new ResourceLocation("c", "throwing_weapons"),
        new ResourceLocation("c", "projectiles")
    );

    // Layer3中使用的Tag从JSON文件加载
    private static Set<ResourceLocation> layer3Tags = null;
    /**
     * Loads once: after the first call the field is non-null, so a missing file or any exception
     * (including JSON content that parses to null) leaves the set as it stood and it is never read
     * again. The file must be a JSON array of tag id strings; entries that parse to null are
     * skipped.
     */
    private static Set<ResourceLocation> getLayer3Tags() {
        if (layer3Tags == null) {
            layer3Tags = new HashSet<>();
            try {
                var resourceManager = net.minecraft.client.Minecraft.m_91087_().m_91098_();
                var resourceOptional = resourceManager.m_213713_(new ResourceLocation("clangor", "tags/layer3_tags.json"));
                
                if (resourceOptional.isPresent()) {
                    try (var is = resourceOptional.get().m_215507_()) {
                        var reader = new java.io.InputStreamReader(is, java.nio.charset.StandardCharsets.UTF_8);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String[] tagIds = gson.fromJson(reader, String[].class);
                        for (String id : tagIds) {
                            ResourceLocation rl = ResourceLocation.m_135820_(id);
                            if (rl != null) layer3Tags.add(rl);
                        }
                    }
                }
            } catch (Exception e) {
                Clangor.LOGGER.warn("Failed to load layer3_tags.json, third layer will be empty", e);
            }
        }
        return layer3Tags;
    }

    /**
     * Words that extractMaterialFromPath recognises when the path is split on underscores; "wood"
     * and "golden" are normalised before the priority lookup.
     */
    private static final Set<String> STANDARD_MATERIAL_WORDS = new HashSet<>(Arrays.asList(
        "wood","wooden", "stone", "copper", "iron", "gold","golden", "diamond", "netherite"
    ));

    /**
     * Only the relative values matter: a higher number wins when a path contains several material
     * words. Keys are the normalised forms, so "wood" and "golden" must be passed through
     * normalizeMaterialName first.
     */
    private static final Map<String, Integer> MATERIAL_PRIORITY = new java.util.LinkedHashMap<>();
    static {
        MATERIAL_PRIORITY.put("netherite", 6);
        MATERIAL_PRIORITY.put("diamond", 5);
        MATERIAL_PRIORITY.put("gold", 4);
        MATERIAL_PRIORITY.put("iron", 3);
        MATERIAL_PRIORITY.put("stone", 2);
        MATERIAL_PRIORITY.put("copper", 1);
        MATERIAL_PRIORITY.put("wooden", 0);
    }

    /**
     * Does nothing for a null player. When useRandom is set the pitch is drawn uniformly around
     * the configured value, e.g. pitch 1.0 with variance 0.2 gives a value in 0.8 to 1.2.
     */
    private static void executePlay(Player player, String eventId,
                                    float vol, float pitch, float pitchVariance, int cd,
                                    boolean useRandom) {
        if (player == null) return;
        if (cd > 0) {
            long currentTick = player.m_9236_().m_46467_();
            // Entries older than 200 ticks are pruned on every cooldown-bearing play so the map
            // does not grow without bound.
            COOLDOWN_MAP.values().removeIf(lastPlayed -> (currentTick - lastPlayed > 200));
            // Example: cd 20, last play at tick 990, current tick 1000 gives 10 < 20, so the sound
            // is skipped; at tick 1010 it plays and the tick is recorded.
            if ((currentTick - COOLDOWN_MAP.getOrDefault(eventId, 0L)) < cd) return;
            COOLDOWN_MAP.put(eventId, currentTick);
        }
        // A sound is played only if some sound files exist for this event id, so calls with
        // unknown ids are silently ignored.
        if (isFolderNotEmpty(eventId)) {
            float finalPitch = useRandom ?
                    (pitch - pitchVariance) + (player.m_217043_().m_188501_() * (pitchVariance * 2.0f))
                    : pitch;
            player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvent.m_262824_(new ResourceLocation("clangor", eventId)),
                    SoundSource.PLAYERS, vol, finalPitch);
        }
    }

    /**
     * Accepts either a full "namespace:path" id or a bare path; only full ids go through the
     * blacklist, custom mappings, exclusions and the final weapon filter, and a custom mapping is
     * returned without filtering.
     */
    public static String getSwingCategory(String pathOrId) {
        if (pathOrId == null) return null;

        if (pathOrId.contains(":")) {
            if (WeaponMappingManager.isBlacklisted(pathOrId)) {
                return null;
            }
            String custom = WeaponMappingManager.getMapping(pathOrId);
            if (custom != null) {
                return custom;
            }
            if (EXCLUDED_IDS.contains(pathOrId) && !BetterCombatCompat.isEnabled()) {
                return null;
            }
        }

        // Only the text after the last colon is matched, case-insensitively, e.g.
        // "minecraft:Diamond_Pickaxe" becomes "diamond_pickaxe".
        String path = pathOrId.contains(":") ? pathOrId.substring(pathOrId.lastIndexOf(":") + 1) : pathOrId;
        String lower = path.toLowerCase(Locale.ROOT);

        // 按物品名称关键字匹配分类
        String resultCat = null;
        // Branch order decides ties: the first matching branch wins, so "dancers_sword" is a
        // dagger rather than a sword, and "pickaxe" is tested before the axe branch, which also
        // excludes it explicitly.
        if (lower.contains("dagger") || lower.contains("sai") || lower.contains("stylet") ||
            lower.contains("switch_blade") || lower.contains("backhand_blade") || lower.contains("dancers_sword") ||
            lower.contains("nameless_blade") || lower.contains("knife") ||
            lower.contains("katzbalger") || lower.contains("estoc") || lower.contains("stabber")) {
            resultCat = "dagger";
        } else if (lower.contains("sickle")) {
            resultCat = "sickle";
        } else if (lower.contains("pickaxe")) {
            resultCat = "pickaxe";
        } else if (lower.contains("shovel")) {
            resultCat = "shovel";
        } else if (lower.contains("hoe")) {
            resultCat = "hoe";
        } else if (lower.contains("tomahawk") || lower.contains("halberd") || lower.contains("guisarme") ||
                   lower.contains("khopesh") || lower.contains("machete") || (lower.contains("axe") && !lower.contains("pickaxe"))) {
            resultCat = "axe";
        } else if (lower.contains("katana") || lower.contains("tachi") || lower.contains("uchigatana")) {
            resultCat = "katana";
        } else if (lower.contains("claymore") || lower.contains("zweihander") || lower.contains("cutlass") ||
                   lower.contains("rapier") || lower.contains("saber") || lower.contains("scimitar") || lower.contains("sword")) {
            resultCat = "sword";
        } else if (lower.contains("mace") || lower.contains("hammer") || lower.contains("morgenstern") ||
                   lower.contains("pernach") || lower.contains("flail") || lower.contains("maul")) {
            resultCat = "mace";
        } else if (lower.contains("glaive")) {
            resultCat = "glaive";
        } else if (lower.contains("spear") || lower.contains("lance") || lower.contains("javelin") ||
                   lower.contains("pike") || lower.contains("ranseur") || lower.contains("ahlspiess")) {
            resultCat = "spear";
        } else if (lower.contains("trident")) {
            resultCat = "trident";
        } else if (lower.contains("staff") || lower.contains("wand") || lower.contains("sceptre") ||
                   lower.contains("scepter") || lower.contains("stave") || lower.contains("jingubang")) {
            resultCat = "staff";
        } else if (lower.contains("club") || lower.contains("cudgel")) {
            resultCat = "club";
        } else if (lower.equals("stick") || lower.equals("bamboo") || lower.equals("bone") ||
                   lower.equals("torch") || lower.contains("_torch") || lower.contains("_rod")) {
            resultCat = "rods";
        } else if (lower.contains("gauntlet") || lower.contains("fist") || lower.contains("glove") ||
                   lower.contains("cestus") || lower.contains("mauler")) {
            resultCat = "gauntlet";
        } else if (lower.equals("air")) {
            resultCat = "empty_hand";
        } else if (lower.contains("scythe") || lower.contains("twinblade")) {
            resultCat = "scythe";
        } else if (lower.contains("whip")) {
            resultCat = "whip";
        }

        // 如果pathOrId是完整ID，且resultCat不为null，在返回前进行过滤
        if (resultCat != null && pathOrId.contains(":")) {
            if (!isWeaponOrTool(pathOrId, resultCat)) {
                return null;
            }
        }

        return resultCat;
    }

    /**
     * The event id is read as "system.category[...]"; for "hit.weapon_n_tool.sword.strong" the
     * config key becomes "sword" rather than "weapon_n_tool".
     */
    public static void playSound(Player player, String eventId) {
        if (player == null) return;

        float vol = DEFAULT_VOLUME;
        float pitch = DEFAULT_PITCH;
        float pitchVar = 0.2f;
        int cd = DEFAULT_COOLDOWN;
        boolean enabled = true;

        String[] parts = eventId.split("\\.");
        if (parts.length >= 2) {
            String system = parts[0];
            String categoryKey = parts[1];

            if (system.equals("hit") && categoryKey.equals("weapon_n_tool") && parts.length >= 3) {
                categoryKey = parts[2];
            }

            Map<String, ClangorConfig.SoundCategory> map = null;
            switch (system) {
                case "swing":  map = ClangorConfig.INSTANCE.swing;  break;
                case "hit":    map = ClangorConfig.INSTANCE.hit;    break;
                case "select": map = ClangorConfig.INSTANCE.select; break;
                case "use":    map = ClangorConfig.INSTANCE.use;    break;
                case "vanilla": map = ClangorConfig.INSTANCE.vanilla; break;
            }
            // A category missing from the config keeps the defaults, including a 0.2 pitch
            // variance and enabled = true.
            if (map != null && map.containsKey(categoryKey)) {
                ClangorConfig.SoundCategory cat = map.get(categoryKey);
                vol = cat.volume;
                pitch = cat.pitch;
                pitchVar = cat.pitchVariance;
                cd = cat.cooldown;
                enabled = cat.enabled;
            }

            // The global and per-system switches are only consulted for ids with at least two
            // parts; "vanilla" has no per-system switch of its own.
            if (!ClangorConfig.INSTANCE.globalEnabled) return;
            switch (system) {
                case "swing":  if (!ClangorConfig.INSTANCE.swingEnabled) return; break;
                case "hit":    if (!ClangorConfig.INSTANCE.hitEnabled) return; break;
                case "select": if (!ClangorConfig.INSTANCE.selectEnabled) return; break;
                case "use":    if (!ClangorConfig.INSTANCE.useEnabled) return; break;
            }
        }

        if (!enabled) return;
        executePlay(player, eventId, vol, pitch, pitchVar, cd, true);
    }

    /**
     * Returns true when the built-in pack's discovered sounds or the resource manager contain
     * sounds under the prefix. For "select.sword" a discovered name must start with
     * "select.sword." and the resource search looks for .ogg files under "sounds/select/sword".
     */
    public static boolean isFolderNotEmpty(String prefix) {
        if (prefix == null) return false;
        if (ClangorConfig.INSTANCE.builtinPackEnabled) {
            if (!SoundFolderManager.DISCOVERED_SOUNDS.isEmpty()) {
                if (SoundFolderManager.DISCOVERED_SOUNDS.stream().anyMatch(s -> s.startsWith(prefix + "."))) {
                    return true;
                }
            }
        }
        // Positive results are cached; clearResourceManagerCache must be called when resources
        // change or stale prefixes will still report true.
        if (RESOURCE_MANAGER_CHECKED.contains(prefix)) return true;
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        try {
            String basePath = prefix.replace('.', '/');
            String searchPath = "sounds/" + basePath;
            var oggFiles = resourceManager.m_214159_(searchPath,
                    id -> id.m_135815_().endsWith(".ogg"));
            if (!oggFiles.isEmpty()) {
                RESOURCE_MANAGER_CHECKED.add(prefix);
                return true;
            }
        } catch (Exception e) {
            // Any failure while listing resources is treated as "no sounds" and is not cached.
            return false;
        }
        return false;
    }

    /**
     * Custom mappings take priority; otherwise only two fixed items are recognised, as "bow" and
     * "trident", and anything else yields null.
     */
    public static String getUseCategory(ItemStack stack) {
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        String mapped = WeaponMappingManager.getMapping(fullId);
        if (mapped != null) return mapped;
        if (stack.m_150930_(Items.f_42411_)) return "bow";
        if (stack.m_150930_(Items.f_42713_)) return "trident";
        return null;
    }

    /**
     * Collapses the five base melee/tool categories into "weapon_n_tool" so they share one hit
     * folder, while other categories keep their own name; ids without a colon are rejected.
     */
    public static String getHitCategory(String fullItemId) {
        if (fullItemId == null || !fullItemId.contains(":")) return null;
        String custom = WeaponMappingManager.getMapping(fullItemId);
        if (custom != null) {
            if (custom.equals("sword") || custom.equals("axe") || custom.equals("pickaxe") ||
                custom.equals("shovel") || custom.equals("hoe")) {
                return "weapon_n_tool";
            }
            return custom;
        }
        String base = getSwingCategory(fullItemId);
        if (base == null) return null;
        if (base.equals("sword") || base.equals("axe") || base.equals("pickaxe") ||
            base.equals("shovel") || base.equals("hoe")) {
            return "weapon_n_tool";
        } else {
            return base;
        }
    }

    /**
     * The action is the last dot segment of the game event name, e.g. "strong" from "a.b.strong".
     * For weapon_n_tool items the specific folder is tried first, then the "general" folder; other
     * categories get a single attempt, and null means no sound files were found.
     */
    public static String getCustomHitEvent(Player player, String mcEventName) {
        String action = mcEventName.substring(mcEventName.lastIndexOf(".") + 1);
        ItemStack stack = player.m_21205_();
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();

        String category = getHitCategory(fullId);
        if (category == null) return null;

        String displayCategory;
        if (category.equals("weapon_n_tool")) {
            String baseSwing = getSwingCategory(fullId);
            // The swing category normally exists here because the hit category was derived from
            // it; "general" covers the case where it does not.
            displayCategory = (baseSwing != null) ? baseSwing : "general";
        } else {
            displayCategory = category;
        }

        if (category.equals("weapon_n_tool")) {
            String eventId = "hit.weapon_n_tool." + displayCategory + "." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
            eventId = "hit.weapon_n_tool.general." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
        } else {
            String eventId = "hit." + category + "." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
        }
        return null;
    }

    /**
     * Accepts only 1 to 20 characters of lowercase letters and underscores, excluding "other" and
     * "generic"; e.g. "iron" passes while "Iron", "iron2" and "" fail.
     */
    public static boolean isValidMaterialName(String name) {
        if (name == null || name.isEmpty()) return false;
        if ("other".equals(name) || "generic".equals(name)) return false;
        if (name.length() > 20) return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c >= 'a' && c <= 'z') || c == '_') continue;
            return false;
        }
        return true;
    }

    public static void clearResourceManagerCache() {
        RESOURCE_MANAGER_CHECKED.clear();
    }

    /**
     * Resolution order: mapped material name, then a material prefix on the path, then the
     * highest-priority material word anywhere in the path, else "general". Example: "golden_sword"
     * returns "gold" from its prefix, so a later material word is ignored.
     */
    public static String getMaterial(ItemStack stack) {
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        
        // 先检查映射表
        String mappedMaterial = WeaponMappingManager.getMappingMaterialName(fullId);
        if (mappedMaterial != null) {
            return mappedMaterial;
        }
        
        String path = fullId.substring(fullId.lastIndexOf(":") + 1).toLowerCase(Locale.ROOT);
        if (path.startsWith("netherite_")) return "netherite";
        if (path.startsWith("diamond_")) return "diamond";
        if (path.startsWith("golden_")) return "gold";
        if (path.startsWith("gold_")) return "gold";
        if (path.startsWith("iron_")) return "iron";
        if (path.startsWith("copper_")) return "copper";
        if (path.startsWith("stone_")) return "stone";
        if (path.startsWith("wooden_")) return "wooden";
        if (path.startsWith("wood_")) return "wooden";

        String wordMaterial = extractMaterialFromPath(path);
        if (wordMaterial != null) return wordMaterial;

        return "general";
    }

    public static String normalizeMaterialName(String rawName) {
        if ("wood".equals(rawName)) return "wooden";
        if ("golden".equals(rawName)) return "gold";
        return rawName;
    }

    /**
     * Example: "blade_of_iron_and_diamond" finds iron (3) and diamond (5) and returns "diamond";
     * on equal priority the first word is kept because the comparison is strict.
     */
    private static String extractMaterialFromPath(String path) {
        String[] words = path.split("_");
        String bestMaterial = null;
        int bestPriority = -1;
        for (String word : words) {
            if (STANDARD_MATERIAL_WORDS.contains(word)) {
                String normalized = normalizeMaterialName(word);
                int priority = MATERIAL_PRIORITY.getOrDefault(normalized, -1);
                if (priority > bestPriority) {
                    bestMaterial = normalized;
                    bestPriority = priority;
                }
            }
        }
        return bestMaterial;
    }

    /**
     * Unlike getSwingCategory, ranged and trident keywords are checked first, with "crossbow"
     * before "bow" because every crossbow path also contains "bow". Custom mappings return
     * unfiltered, and the fallback delegates to getSwingCategory, which does its own filtering.
     */
    public static String getSelectCategory(ItemStack stack) {
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        String custom = WeaponMappingManager.getMapping(fullId);
        if (custom != null) return custom;

        String path = fullId.substring(fullId.lastIndexOf(":") + 1).toLowerCase(Locale.ROOT);

        String resultCat = null;
        if (path.contains("crossbow")) {
            resultCat = "crossbow";
        } else if (path.contains("bow")) {
            resultCat = "bow";
        } else if (path.contains("trident")) {
            resultCat = "trident";
        } else {
            // The excluded spear ids become "spear" here regardless of BetterCombatCompat.
            if (EXCLUDED_IDS.contains(fullId)) {
                resultCat = "spear";
            } else {
                return getSwingCategory(fullId);
            }
        }

        // 过滤
        if (!isWeaponOrTool(fullId, resultCat)) return null;
        return resultCat;
    }

    /**
     * Blacklisted items never play a select sound, even when getSelectCategory could classify
     * them.
     */
    public static void playSelectSound(Player player, ItemStack stack) {
        String fullId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        if (WeaponMappingManager.isBlacklisted(fullId)) return;

        String category = getSelectCategory(stack);
        if (category == null) return;

        boolean useMaterial = false;
        String mapping = WeaponMappingManager.getMapping(fullId);
        if (mapping != null) {
            useMaterial = WeaponMappingManager.isMappingMaterialEnabled(fullId);
        }

        String eventId;
        // Material-specific sounds are used for mapped items with material enabled, and for the
        // five base categories; e.g. "select.sword.diamond" falls back to "select.sword.general"
        // when the former has no files.
        if (useMaterial) {
            String material = getMaterial(stack);
            eventId = "select." + category + "." + material;
            if (!isFolderNotEmpty(eventId)) {
                eventId = "select." + category + ".general";
            }
        } else {
            if (category.equals("sword")   || category.equals("axe") ||
                category.equals("pickaxe") || category.equals("hoe") ||
                category.equals("shovel")) {
                String material = getMaterial(stack);
                eventId = "select." + category + "." + material;
                if (!isFolderNotEmpty(eventId)) {
                    eventId = "select." + category + ".general";
                }
            } else {
                eventId = "select." + category;
            }
        }

        // The final check skips playSound entirely when even the fallback folder is empty.
        if (isFolderNotEmpty(eventId)) {
            playSound(player, eventId);
        }
    }

    /**
     * 判断 ItemStack 是否应视为“武器或工具”，用于过滤非常规物品。
     * @param fullId 物品完整ID（可能为null）
     * @param resultCat 当前自动分类结果
     * @return true 表示有效，false 表示应被过滤
     */
    private static boolean isWeaponOrTool(String fullId, String resultCat) {
        // Unknown or null ids are let through rather than blocked.
        if (fullId == null) return true;
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(fullId));
        // If the registry lookup yields this fixed item, the item is treated as valid instead of
        // being inspected.
        if (item == net.minecraft.world.item.Items.f_41852_) return true;
        ItemStack stack = item.m_7968_();
        boolean debug = ClangorConfig.INSTANCE.debugFilterLogging;

        // ---- 层1：白名单豁免 ----
        boolean inWhitelist = stack.m_204131_().anyMatch(tag -> 
            LAYER1_WHITELIST_TAGS.contains(tag.f_203868_()));
        if (inWhitelist) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer1 (whitelist tag)", fullId);
            return true;
        }

        if ("rods".equals(resultCat) || "empty_hand".equals(resultCat)) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer1 (rods/empty_hand exemption)", fullId);
            return true;
        }
        // ---- 层1：堆叠数量过滤 ----
        if (stack.m_41741_() > 1) {
            if (debug) Clangor.LOGGER.debug("{} blocked by Layer1 (max stack size={} > 1)", fullId, stack.m_41741_());
            return false;
        }

        // ---- 层2：继承类过滤 ----
        if (item instanceof SwordItem || item instanceof DiggerItem ||
            item instanceof TridentItem || item instanceof ProjectileWeaponItem ||
            item instanceof ShieldItem) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer2 (inherits weapon/tool class)", fullId);
            return true;
        }

        // ---- 层3：标签匹配 ----
        boolean inLayer3Tag = stack.m_204131_().anyMatch(tag -> 
            getLayer3Tags().contains(tag.f_203868_()));
        if (inLayer3Tag) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer3 (matched tag)", fullId);
            return true;
        }

        // ---- 层4：属性检查---
        Multimap<Attribute, AttributeModifier> modifiers = item.m_7167_(EquipmentSlot.MAINHAND);

        // Passes if any main-hand modifier for this attribute has a positive amount; a zero or
        // negative amount does not count.
        if (modifiers.containsKey(Attributes.f_22281_)) {
            Collection<AttributeModifier> damageMods = modifiers.get(Attributes.f_22281_);
            for (AttributeModifier mod : damageMods) {
                if (mod.m_22218_() > 0) {
                    if (debug) Clangor.LOGGER.debug("{} passed Layer4 (attack damage bonus={})", fullId, mod.m_22218_());
                    return true;
                }
            }
        }

        if (debug) Clangor.LOGGER.debug("{} blocked by all layers (not a weapon)", fullId);
        return false;
    }
}
