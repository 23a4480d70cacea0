package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The player's sound folders under config/clangor/assets/clangor/sounds, one folder per sound
 * event with the event id's dots as slashes.
 */
public class SoundFolderManager {
    /**
     * Every .ogg below sounds/, as its relative path without ".ogg" and with dots for slashes,
     * e.g. "swing.sword.iron.clang1".
     */
    public static final Set<String> DISCOVERED_SOUNDS = ConcurrentHashMap.newKeySet();
    /**
     * Pretty printing keeps sounds.json readable, since it is written into the player's config
     * folder.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Refreshes DISCOVERED_SOUNDS, rewrites sounds.json with one event per folder that holds .ogg
     * files itself, and adds a default config category for each category folder the config lacks.
     */
    public static void scan() {
        Path assetsDir = FMLPaths.CONFIGDIR.get().resolve("clangor").resolve("assets").resolve("clangor");
        Path soundsDir = assetsDir.resolve("sounds");
        Set<String> found = new HashSet<>();
        Map<String, Map<String, Set<String>>> events = new TreeMap<>();
        try {
            Files.createDirectories(soundsDir);
            try (Stream<Path> files = Files.walk(soundsDir)) {
                files.filter(file -> Files.isRegularFile(file) && file.getFileName().toString().endsWith(".ogg"))
                        .forEach(file -> {
                            // Relativized and turned to forward slashes so ids are the same on
                            // every OS, e.g. "swing/sword/iron/clang1.ogg".
                            String path = soundsDir.relativize(file).toString().replace(File.separatorChar, '/');
                            // The filter above guarantees the ".ogg" suffix, so this cut never
                            // goes below zero: "swing/sword/iron/clang1.ogg" becomes
                            // "swing/sword/iron/clang1".
                            path = path.substring(0, path.length() - ".ogg".length());
                            found.add(path.replace('/', '.'));
                            int slash = path.lastIndexOf('/');
                            // A file lying directly in sounds/ counts as discovered but gets no
                            // event, because it has no folder to name one.
                            if (slash < 0) return;
                            // The folder, with dots, is the event id. Event "swing.sword.iron"
                            // lists "clangor:swing/sword/iron/clang1". The TreeMap and TreeSet
                            // keep sounds.json sorted from one scan to the next.
                            events.computeIfAbsent(path.substring(0, slash).replace('/', '.'), k -> Map.of("sounds", new TreeSet<>()))
                                    .get("sounds").add("clangor:" + path);
                            addDefaultCategory(path.split("/"));
                        });
            }
            // Only written when the whole walk succeeded, so a failed scan leaves the previous
            // sounds.json in place.
            Files.writeString(assetsDir.resolve("sounds.json"), GSON.toJson(events));
        } catch (IOException | UncheckedIOException e) {
            Clangor.LOGGER.error("Failed to scan sound folders", e);
        }
        // Runs even after a failure, so the set then holds only what was found before the error.
        // Removing first and adding after, instead of clearing, means a sound present both times
        // never leaves the set.
        DISCOVERED_SOUNDS.retainAll(found);
        DISCOVERED_SOUNDS.addAll(found);
    }

    /**
     * parts is a sound's path, file name last. Sounds of hit/weapon_n_tool/<tool> are set under
     * <tool>, as playSound reads them.
     */
    private static void addDefaultCategory(String[] parts) {
        // Needs a category folder, a folder below it and the file, so "swing/x" adds nothing.
        if (parts.length < 3) return;
        Map<String, ClangorConfig.SoundCategory> map = switch (parts[0]) {
            case "swing" -> ClangorConfig.INSTANCE.swing;
            case "select" -> ClangorConfig.INSTANCE.select;
            case "use" -> ClangorConfig.INSTANCE.use;
            case "hit" -> ClangorConfig.INSTANCE.hit;
            default -> null;
        };
        if (map == null) return;
        // "hit/weapon_n_tool/sword/crit" gives "sword". With only three parts, as in
        // "hit/weapon_n_tool/a", the key is "weapon_n_tool".
        String key = parts[0].equals("hit") && parts[1].equals("weapon_n_tool") && parts.length > 3 ? parts[2] : parts[1];
        // putIfAbsent keeps any settings the player already has for that key.
        map.putIfAbsent(key, new ClangorConfig.SoundCategory());
    }
}
