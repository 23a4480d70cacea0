/*
 * Builds the mod's YetAnotherConfigLib settings screen, whose options read and write fields of the
 * shared ClangorConfig.INSTANCE through getter and setter lambdas, so saving only has to call its
 * save method. create adds seven categories in a fixed order. The swing, hit and select categories
 * order their keys with buildOrderedKeys and add one createSoundGroup group for each key. A
 * cleanup button refreshes WeaponMappingManager, deletes unused category folders and empty custom
 * material folders under the sounds directory, and then builds a fresh screen with create.
 */
package com.bd0518.clangor;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds no instance state: every member is static, and create is the only public entry point.
 */
public class ClangorConfigScreen {

	/**
	 * Resolved once when the class loads, from the loader's config directory; every sound folder
	 * path in this class is derived from it.
	 */
	private static final java.nio.file.Path CONFIG_DIR =
		FMLPaths.CONFIGDIR.get().resolve("clangor");
	/**
	 * Root of the per-system sound folders: the category buttons point at its swing, hit, select,
	 * use and vanilla subfolders.
	 */
	private static final java.nio.file.Path ASSETS_SOUNDS_DIR =
		CONFIG_DIR.resolve("assets/clangor/sounds");

	/**
	 * Gives the display order of the built-in swing keys; keys listed here are shown expanded, and
	 * any other key is sorted after them and collapsed.
	 */
	private static final List<String> SWING_VANILLA = Arrays.asList(
		"sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "rods", "trident", "mace");
	/**
	 * Built-in hit keys: they fix the display order and stay expanded. Tool and weapon kinds share
	 * the weapon_n_tool entry instead of having one each.
	 */
	private static final List<String> HIT_VANILLA = Arrays.asList(
		"weapon_n_tool", "empty_hand", "trident", "mace");
	/**
	 * Built-in select keys, used for ordering and expansion in the same way as the swing list.
	 */
	private static final List<String> SELECT_VANILLA = Arrays.asList(
		"sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "trident", "mace", "spear", "bow", "crossbow");

	/**
	 * Categories appear as tabs in the order they are added here. The save handler is a method
	 * reference, so the config is only written when the library triggers a save, not each time a
	 * value changes.
	 */
	public static Screen create(Screen parent) {
		return YetAnotherConfigLib.createBuilder()
			.title(Component.m_237115_("clangor.config.title"))
			.save(ClangorConfig.INSTANCE::save)
			.category(createGeneralCategory())
			.category(createSwingCategory())
			.category(createHitCategory())
			.category(createUseCategory())
			.category(createSelectCategory())
			.category(createVanillaCategory())
			.category(createExporterCategory())
			.build()
			.generateScreen(parent);
	}

	/**
	 * The path is captured in the action and used only on click; nothing here checks that the
	 * folder exists.
	 */
	private static ButtonOption createOpenFolderButton(Component name, java.nio.file.Path path, String descKey) {
		return ButtonOption.createBuilder()
			.name(name)
			.text(Component.m_237115_("clangor.config.open"))
			.description(getDesc(descKey))
			.action((screen, option) -> Util.m_137581_().m_137644_(path.toFile()))
			.build();
	}

	/**
	 * Callers check containsKey before calling, so cat is not null. Each binding lambda captures
	 * this same SoundCategory object, so edits go straight into the map entry. Rows are added in
	 * this order: folder button, optional enabled toggle, volume, pitch, pitch variance, optional
	 * cooldown.
	 */
	private static OptionGroup createSoundGroup(String category, String key, Map<String, ClangorConfig.SoundCategory> map, java.nio.file.Path path, boolean showCooldown, boolean showEnabled, boolean collapsed) {
		ClangorConfig.SoundCategory cat = map.get(key);
		OptionGroup.Builder builder = OptionGroup.createBuilder()
			.name(Component.m_237115_("clangor.category." + key));
		// The group description is optional: it is set only when a translation exists for the
		// specific key, and there is no default text to fall back on.
		OptionDescription desc = getOptionalDescription(category, key, "description");
		if (desc != null) builder.description(desc);

		builder.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_folder"), path, "clangor.description.config.open_folder"));

		// Only the vanilla category passes false, which hides the toggle for its entity and item
		// groups.
		if (showEnabled) {
			builder.option(Option.<Boolean>createBuilder()
				.name(Component.m_237115_("clangor.config.enabled"))
				.description(getDesc("clangor.description.config." + category + "_enabled"))
				.binding(true, () -> cat.enabled, v -> cat.enabled = v)
				.controller(opt -> BooleanControllerBuilder.create(opt)
					.formatValue(value -> value
						? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
						: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
				.build());
		}

		// The first binding argument is the default value used on reset. Volume runs from 0.0 to
		// 2.0 in steps of 0.1, which gives 21 slider positions.
		builder.option(Option.<Float>createBuilder()
			.name(Component.m_237115_("clangor.config.volume"))
			.description(getDesc("clangor.description.config.volume"))
			.binding(ClangorUtils.DEFAULT_VOLUME, () -> cat.volume, v -> cat.volume = v)
			.controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.0f, 2.0f).step(0.1f))
			.build());

		// Pitch starts at 0.5, not zero, so the slider cannot reach a silent or degenerate pitch.
		builder.option(Option.<Float>createBuilder()
			.name(Component.m_237115_("clangor.config.pitch"))
			.description(getDesc("clangor.description.config.pitch"))
			.binding(ClangorUtils.DEFAULT_PITCH, () -> cat.pitch, v -> cat.pitch = v)
			.controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.5f, 2.0f).step(0.1f))
			.build());

		// This default is a literal 0.2, unlike volume, pitch and cooldown, which take theirs from
		// ClangorUtils constants.
		builder.option(Option.<Float>createBuilder()
			.name(Component.m_237115_("clangor.config.pitch_variance"))
			.description(getDesc("clangor.description.config.pitch_variance"))
			.binding(0.2f, () -> cat.pitchVariance, v -> cat.pitchVariance = v)
			.controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.0f, 0.5f).step(0.05f))
			.build());

		// Only the swing category passes true, so the hit, select, use and vanilla groups have no
		// cooldown slider.
		if (showCooldown) {
			// This row uses the description lookup with a fallback, so every key shows some
			// cooldown text even without a specific translation.
			builder.option(Option.<Integer>createBuilder()
				.name(Component.m_237115_("clangor.config.cooldown"))
				.description(getDescription(category, key, "cooldown"))
				.binding(ClangorUtils.DEFAULT_COOLDOWN, () -> cat.cooldown, v -> cat.cooldown = v)
				.controller(opt -> IntegerSliderControllerBuilder.create(opt).range(0, 100).step(1))
				.build());
		}

		// The builder is only told to collapse when the flag is set; otherwise the library's
		// default applies.
		if (collapsed) builder.collapsed(true);

		return builder.build();
	}

	/**
	 * Wraps a single translation key with no fallback; a missing key shows whatever the language
	 * system renders for it.
	 */
	private static OptionDescription getDesc(String key) {
		return OptionDescription.of(Component.m_237115_(key));
	}

	/**
	 * Tries the item-specific key first and falls back to a shared default for the type. For
	 * example, category swing, item sword and type cooldown check
	 * "clangor.description.swing.sword.cooldown" and otherwise use
	 * "clangor.description.default.cooldown".
	 */
	private static OptionDescription getDescription(String category, String item, String type) {
		String specificKey = "clangor.description." + category + "." + item + "." + type;
		if (I18n.m_118936_(specificKey)) {
			return OptionDescription.of(Component.m_237115_(specificKey));
		}
		return OptionDescription.of(Component.m_237115_("clangor.description.default." + type));
	}

	/**
	 * Builds the same specific key as getDescription but returns null when the check fails, so
	 * callers must handle null, as createSoundGroup does.
	 */
	private static OptionDescription getOptionalDescription(String category, String item, String type) {
		String specificKey = "clangor.description." + category + "." + item + "." + type;
		if (I18n.m_118936_(specificKey)) {
			return OptionDescription.of(Component.m_237115_(specificKey));
		}
		return null;
	}

	/**
	 * Holds three groups: the global toggles, the weapon mapping tools, and an about group with
	 * two buttons that open fixed web addresses.
	 */
	private static ConfigCategory createGeneralCategory() {
		// All the toggles bind straight to config fields, except the built-in pack toggle, which
		// writes through setBuiltinPackEnabled. Debug filter logging is the only toggle here whose
		// default is false.
		return ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.general"))
			.group(OptionGroup.createBuilder()
				.name(Component.m_237115_("clangor.config.group.general"))
				.description(getDesc("clangor.description.config.group.general"))
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.global_enabled"))
					.description(getDesc("clangor.description.config.global_enabled"))
					.binding(true, () -> ClangorConfig.INSTANCE.globalEnabled, v -> ClangorConfig.INSTANCE.globalEnabled = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.builtin_pack"))
					.description(getDesc("clangor.description.config.builtin_pack"))
					.binding(true, () -> ClangorConfig.INSTANCE.builtinPackEnabled,
						v -> ClangorConfig.INSTANCE.setBuiltinPackEnabled(v))
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.swing_enabled"))
					.description(getDesc("clangor.description.config.swing_enabled"))
					.binding(true, () -> ClangorConfig.INSTANCE.swingEnabled, v -> ClangorConfig.INSTANCE.swingEnabled = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.hit_enabled"))
					.description(getDesc("clangor.description.config.hit_enabled"))
					.binding(true, () -> ClangorConfig.INSTANCE.hitEnabled, v -> ClangorConfig.INSTANCE.hitEnabled = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.select_enabled"))
					.description(getDesc("clangor.description.config.select_enabled"))
					.binding(true, () -> ClangorConfig.INSTANCE.selectEnabled, v -> ClangorConfig.INSTANCE.selectEnabled = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.use_enabled"))
					.description(getDesc("clangor.description.config.use_enabled"))
					.binding(true, () -> ClangorConfig.INSTANCE.useEnabled, v -> ClangorConfig.INSTANCE.useEnabled = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.option(Option.<Boolean>createBuilder()
					.name(Component.m_237115_("clangor.config.debug_filter_logging"))
					.description(getDesc("clangor.description.config.debug_filter_logging"))
					.binding(false, () -> ClangorConfig.INSTANCE.debugFilterLogging, v -> ClangorConfig.INSTANCE.debugFilterLogging = v)
					.controller(opt -> BooleanControllerBuilder.create(opt)
						.formatValue(value -> value
							? Component.m_237113_("\u2714").m_130940_(ChatFormatting.GREEN)
							: Component.m_237113_("\u2718").m_130940_(ChatFormatting.RED)))
					.build())
				.build())
			.group(createWeaponMappingGroup())
			.group(OptionGroup.createBuilder()
				.name(Component.m_237115_("clangor.config.group.about"))
				.description(getDesc("clangor.description.config.group.about"))
				.option(ButtonOption.createBuilder()
					.name(Component.m_237115_("clangor.config.wiki_button"))
					.description(getDesc("clangor.description.config.wiki_button"))
					.text(Component.m_237115_("clangor.config.wiki_open"))
					.action((screen, option) ->
						Util.m_137581_().m_137646_("https://github.com/example-author/example-project/wiki"))
					.build())
				.option(ButtonOption.createBuilder()
					.name(Component.m_237115_("clangor.config.discord_button"))
					.description(getDesc("clangor.description.config.discord_button"))
					.text(Component.m_237115_("clangor.config.discord_join"))
					.action((screen, option) ->
						Util.m_137581_().m_137646_("https://discord.gg/example-invite-a"))
					.build())
				.build())
			.build();
	}

	/**
	 * Groups the file tools: open the sounds root, open clangor_config.json in the config
	 * directory, and run the folder cleanup.
	 */
	private static OptionGroup createWeaponMappingGroup() {
		// The mapping-file button resolves its path from FMLPaths when clicked, not from
		// CONFIG_DIR, because the JSON sits directly in the config directory and not in the
		// clangor subfolder.
		return OptionGroup.createBuilder()
			.name(Component.m_237115_("clangor.config.weapon_mapping"))
			.description(OptionDescription.of(Component.m_237115_("clangor.description.config.weapon_mapping")))
			.option(ButtonOption.createBuilder()
				.name(Component.m_237115_("clangor.config.open_sounds_folder"))
				.description(getDesc("clangor.description.config.open_sounds_folder"))
				.text(Component.m_237115_("clangor.config.open"))
				.action((screen, option) ->
					Util.m_137581_().m_137644_(ASSETS_SOUNDS_DIR.toFile()))
				.build())
			.option(ButtonOption.createBuilder()
				.name(Component.m_237115_("clangor.config.open_mapping_file"))
				.description(getDesc("clangor.description.config.open_mapping_file"))
				.text(Component.m_237115_("clangor.config.open"))
				.action((screen, option) ->
					Util.m_137581_().m_137644_(FMLPaths.CONFIGDIR.get().resolve("clangor_config.json").toFile()))
				.build())
			.option(ButtonOption.createBuilder()
				.name(Component.m_237115_("clangor.config.cleanup"))
				.description(getDesc("clangor.description.config.cleanup"))
				.text(Component.m_237115_("clangor.config.cleanup_run"))
				.action((screen, option) -> {
					// Cleanup runs before the new screen is built, so the rebuilt lists are made
					// after any folders were removed.
					cleanupUnusedCategories();
					// The current screen is passed as the parent of the fresh one, so closing it
					// returns to where the old screen came from.
					Minecraft.m_91087_().m_91152_(create(screen));
				})
				.build())
			.build();
	}

	/**
	 * Deletes category folders that no mapping uses and that hold no audio, then, for swing and
	 * select only, deletes empty nonstandard material subfolders. Errors are logged, not thrown.
	 */
	private static void cleanupUnusedCategories() {
		// Refreshing first makes the set of active categories reflect the mapping as it is now,
		// not a stale snapshot.
		WeaponMappingManager.refresh();
		Set<String> activeCategories = new LinkedHashSet<>(WeaponMappingManager.getAllCategories());

		// This is the same location as ASSETS_SOUNDS_DIR.
		java.nio.file.Path soundsDir = CONFIG_DIR.resolve("assets/clangor/sounds");
		// Material folders with these names are never removed, even when they are empty.
		Set<String> standardMaterials = new HashSet<>(Arrays.asList(
			"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"));

		// One try covers the whole pass, so an IOException while listing any folder stops the rest
		// of the cleanup and only logs a warning.
		try {
			// The vanilla folder is not in this list, so its subfolders are never cleaned up.
			for (String systemDirName : new String[]{"swing", "hit", "select", "use"}) {
				java.nio.file.Path systemPath = soundsDir.resolve(systemDirName);
				// A missing system folder is skipped rather than treated as an error.
				if (!Files.exists(systemPath)) {
					continue;
				}

			try (DirectoryStream<java.nio.file.Path> stream = Files.newDirectoryStream(systemPath)) {
					for (java.nio.file.Path categoryPath : stream) {
						// Plain files sitting next to the category folders are left alone.
						if (!Files.isDirectory(categoryPath)) {
							continue;
						}
						String categoryName = categoryPath.getFileName().toString();

						// All three conditions must hold. For example, hit/club is deleted only if
						// club is not a preset category, is not an active mapping category, and
						// has no .ogg file anywhere beneath it.
						if (!WeaponMappingManager.isPresetCategory(categoryName)
							&& !activeCategories.contains(categoryName)
							&& isDirectoryEmptyOfAudio(categoryPath)) {
							// The walk includes the folder itself, so a successful pass removes
							// the category folder too.
							try (Stream<java.nio.file.Path> walk = Files.walk(categoryPath)) {
								// Reverse order visits children before their parents, for example
								// a/b/x.txt, then a/b, then a, so each folder is empty when its
								// turn comes. A single failed delete is ignored, which leaves its
								// parent folders in place without any log message.
								walk.sorted(Comparator.reverseOrder()).forEach(p -> {
									try { Files.delete(p); } catch (IOException ignored) {}
								});
							}
						}

						// The exists check is needed because the category folder may have just
						// been deleted above; listing it would then throw and end the whole
						// cleanup.
						if ((systemDirName.equals("swing") || systemDirName.equals("select"))
							&& Files.exists(categoryPath)) {
							try (DirectoryStream<java.nio.file.Path> matStream = Files.newDirectoryStream(categoryPath)) {
								for (java.nio.file.Path matPath : matStream) {
									if (!Files.isDirectory(matPath)) {
										continue;
									}
									String matName = matPath.getFileName().toString();
									// Here any entry counts, not only audio, so a material folder
									// holding any file at all is kept.
									if (!standardMaterials.contains(matName) && isDirectoryEmpty(matPath)) {
										Files.delete(matPath);
										Clangor.LOGGER.info("Cleaned up empty custom material folder: {}", matPath);
									}
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			Clangor.LOGGER.warn("Failed to cleanup unused categories", e);
		}
	}

	/**
	 * A missing folder counts as having no audio. The test is a case-sensitive suffix check on the
	 * path string, so an upper-case .OGG file does not count.
	 */
	private static boolean isDirectoryEmptyOfAudio(java.nio.file.Path dir) throws IOException {
		if (!Files.exists(dir)) {
			return true;
		}
		try (Stream<java.nio.file.Path> walk = Files.walk(dir)) {
			return walk.noneMatch(path -> path.toString().endsWith(".ogg"));
		}
	}

	/**
	 * True only when the folder has no entries of any kind, files or folders.
	 */
	private static boolean isDirectoryEmpty(java.nio.file.Path dir) throws IOException {
		try (DirectoryStream<java.nio.file.Path> stream = Files.newDirectoryStream(dir)) {
			return !stream.iterator().hasNext();
		}
	}

	/**
	 * Lists the built-in keys that exist in the map in their fixed order, then all other keys
	 * sorted. For example, a map with keys zz, trident, aa and sword, ordered by SWING_VANILLA,
	 * gives sword, trident, aa, zz. Built-in keys missing from the map are dropped.
	 */
	private static List<String> buildOrderedKeys(Map<String, ?> map, List<String> vanillaOrder) {
		Set<String> vanillaSet = new HashSet<>(vanillaOrder);
		List<String> result = new ArrayList<>();
		for (String key : vanillaOrder) {
			if (map.containsKey(key)) {
				result.add(key);
			}
		}
		// Natural String order is used, so it is case-sensitive and upper-case keys sort before
		// lower-case ones.
		List<String> modKeys = map.keySet().stream()
			.filter(k -> !vanillaSet.contains(k))
			.sorted()
			.toList();
		result.addAll(modKeys);
		return result;
	}

	/**
	 * Swing is the only category whose groups show the cooldown slider. Each key's folder is
	 * swing/<key>.
	 */
	private static ConfigCategory createSwingCategory() {
		List<String> orderedKeys = buildOrderedKeys(ClangorConfig.INSTANCE.swing, SWING_VANILLA);

		ConfigCategory.Builder builder = ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.swing_category"))
			.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_swing_folder"), ASSETS_SOUNDS_DIR.resolve("swing"), "clangor.description.config.open_swing_folder"));

		for (String key : orderedKeys) {
			if (ClangorConfig.INSTANCE.swing.containsKey(key)) {
				// Keys outside the built-in list, such as ones added by other mods, start
				// collapsed so the tab stays short.
				boolean collapsed = !SWING_VANILLA.contains(key);
				builder.group(createSoundGroup("swing", key, ClangorConfig.INSTANCE.swing, ASSETS_SOUNDS_DIR.resolve("swing/" + key), true, true, collapsed));
			}
		}
		return builder.build();
	}

	/**
	 * Hit groups show the enabled toggle but no cooldown, and their folder depends on the key.
	 */
	private static ConfigCategory createHitCategory() {
		List<String> orderedKeys = buildOrderedKeys(ClangorConfig.INSTANCE.hit, HIT_VANILLA);

		ConfigCategory.Builder builder = ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.hit_category"))
			.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_hit_folder"),
				ASSETS_SOUNDS_DIR.resolve("hit"), "clangor.description.config.open_hit_folder"));

		for (String key : orderedKeys) {
			if (ClangorConfig.INSTANCE.hit.containsKey(key)) {
				boolean collapsed = !HIT_VANILLA.contains(key);
				// Keys without a folder of their own share the weapon_n_tool folder
				java.nio.file.Path path = (key.equals("trident") || key.equals("mace") || key.equals("empty_hand")
					|| key.equals("spear") || key.equals("dagger") || key.equals("staff")
					|| key.equals("scythe") || key.equals("whip") || key.equals("sickle")
					|| key.equals("katana") || key.equals("club") || key.equals("glaive")
					|| key.equals("gauntlet"))
					? ASSETS_SOUNDS_DIR.resolve("hit/" + key)
					: ASSETS_SOUNDS_DIR.resolve("hit/weapon_n_tool");
				// For example, key mace opens hit/mace, while a key such as sword, which is not in
				// the list above, opens hit/weapon_n_tool.
				builder.group(createSoundGroup("hit", key, ClangorConfig.INSTANCE.hit, path, false, true, collapsed));
			}
		}
		return builder.build();
	}

	/**
	 * Mirrors the swing category, with SELECT_VANILLA for the order and select/<key> folders, but
	 * it has no cooldown slider.
	 */
	private static ConfigCategory createSelectCategory() {
		List<String> orderedKeys = buildOrderedKeys(ClangorConfig.INSTANCE.select, SELECT_VANILLA);

		ConfigCategory.Builder builder = ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.select_category"))
			.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_select_folder"), ASSETS_SOUNDS_DIR.resolve("select"), "clangor.description.config.open_select_folder"));

		for (String key : orderedKeys) {
			if (ClangorConfig.INSTANCE.select.containsKey(key)) {
				boolean collapsed = !SELECT_VANILLA.contains(key);
				builder.group(createSoundGroup("select", key, ClangorConfig.INSTANCE.select, ASSETS_SOUNDS_DIR.resolve("select/" + key), false, true, collapsed));
			}
		}
		return builder.build();
	}

	/**
	 * Only bow and trident are shown, in that order; any other key in the use map gets no group.
	 * Each group's folder is the charge subfolder of its key.
	 */
	private static ConfigCategory createUseCategory() {
		ConfigCategory.Builder builder = ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.use_category"))
			.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_use_folder"), ASSETS_SOUNDS_DIR.resolve("use"), "clangor.description.config.open_use_folder"));

		String[] orderedKeys = {"bow", "trident"};
		for (String key : orderedKeys) {
			if (ClangorConfig.INSTANCE.use.containsKey(key)) {
				builder.group(createSoundGroup("use", key, ClangorConfig.INSTANCE.use, ASSETS_SOUNDS_DIR.resolve("use/" + key + "/charge"), false, true, false));
			}
		}
		return builder.build();
	}

	/**
	 * Shows only the entity and item keys, with neither an enabled toggle nor a cooldown, and
	 * neither group starts collapsed.
	 */
	private static ConfigCategory createVanillaCategory() {
		ConfigCategory.Builder builder = ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.vanilla_category"))
			.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_vanilla_folder"), ASSETS_SOUNDS_DIR.resolve("vanilla"), "clangor.description.config.open_vanilla_folder"));

		String[] orderedKeys = {"entity", "item"};
	for (String key : orderedKeys) {
		if (ClangorConfig.INSTANCE.vanilla.containsKey(key)) {
			builder.group(createSoundGroup("vanilla", key, ClangorConfig.INSTANCE.vanilla, ASSETS_SOUNDS_DIR.resolve("vanilla/" + key), false, false, false));
		}
	}
		return builder.build();
	}

	/**
	 * The export button calls ResourcePackExporter.exportAsync with null and does not wait for it.
	 * The folder button opens the game's resourcepacks directory, and the share button opens a
	 * fixed web address.
	 */
	private static ConfigCategory createExporterCategory() {
		return ConfigCategory.createBuilder()
			.name(Component.m_237115_("clangor.config.exporter_category"))
			.group(OptionGroup.createBuilder()
				.name(Component.m_237115_("clangor.config.group.export"))
				.description(getDesc("clangor.description.config.group.export"))
				.option(ButtonOption.createBuilder()
					.name(Component.m_237115_("clangor.config.export_button"))
					.description(getDesc("clangor.description.config.export_button"))
					.text(Component.m_237115_("clangor.config.export_text"))
					.action((screen, option) -> ResourcePackExporter.exportAsync(null))
					.build())
				.option(createOpenFolderButton(Component.m_237115_("clangor.config.open_export_folder"),
					FMLPaths.GAMEDIR.get().resolve("resourcepacks"), "clangor.description.config.open_export_folder"))
				.build())
			.group(OptionGroup.createBuilder()
				.name(Component.m_237115_("clangor.config.group.share"))
				.description(getDesc("clangor.description.config.group.share"))
				.option(ButtonOption.createBuilder()
					.name(Component.m_237115_("clangor.config.share_button"))
					.description(getDesc("clangor.description.config.share_button"))
					.text(Component.m_237115_("clangor.config.share_go"))
					.action((screen, option) ->
						Util.m_137581_().m_137646_("https://discord.gg/example-invite-b"))
					.build())
				.build())
			.build();
	}
}
