package com.bd0518.clangor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.sounds.SoundEngine;

/**
 * Boots the mod through the stand-in client, as its start does, and plays it as a player types. Each test class
 * runs in a JVM of its own (surefire reuseForks=false), so each boots one game in a new game folder.
 */
final class TestGame {
    static Path dir;

    static void boot(String... options) throws Exception {
        // A new temp folder per boot, so no config or sound files carry over from another test
        // class.
        dir = Files.createTempDirectory("clangor-game");
        Main.boot(Stream.concat(Stream.of("--gameDir", dir.toString()), Stream.of(options)).toArray(String[]::new));
    }

    /** Runs each command with a tick after it; gives the sounds played meanwhile ("id (file) volume=v pitch=p"). */
    static List<String> play(String... commands) throws Exception {
        // Cleared first, so the result holds only the sounds played during these commands.
        SoundEngine.PLAYED.clear();
        for (String command : commands) {
            Main.command(command);
            Main.tick();
        }
        // Copied, so the next clear of PLAYED does not empty the returned list.
        return List.copyOf(SoundEngine.PLAYED);
    }

    /** The ids of the sounds played. */
    static List<String> ids(List<String> sounds) {
        // The id is everything before the first space.
        return sounds.stream().map(s -> s.split(" ")[0]).toList();
    }

    static List<String> ids(String... commands) throws Exception {
        return ids(play(commands));
    }

    /** Puts a.ogg into each sounds folder (e.g. "swing/sword/iron") and reloads the packs (F3+T) to serve them. */
    static void ogg(String... folders) throws Exception {
        for (String folder : folders) {
            Path path = dir.resolve("config/clangor/assets/clangor/sounds").resolve(folder);
            Files.createDirectories(path);
            // An empty file suffices: only its presence is needed for it to be found, listed and
            // played.
            Files.write(path.resolve("a.ogg"), new byte[0]);
        }
        play("F3+T");
    }

    /** Clicks the first text of the open screen that equals the given one. */
    static void click(String text) throws Exception {
        GuiGraphics.Text t = Main.printScreen().stream().filter(x -> x.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no \"" + text + "\" on screen"));
        // Clicks one pixel inside the text's corner, so the click lands on the text itself.
        play("click " + (t.x() + 1) + " " + (t.y() + 1));
    }

    /** Ticks until the condition holds (at most 10 seconds). */
    static boolean waitFor(BooleanSupplier condition) throws Exception {
        // 1000 rounds with a 10 ms sleep each give the 10 seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Main.tick();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
