// Stand-in for Forge 47 (net.minecraftforge.fml.loading.FMLPaths): the game folder and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir;
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Set by the loader before any mod loads. */
    public static void loadAbsolutePaths(Path gameDirectory) {
        // Creates no config folder, unlike Forge, which makes it while loading the paths.
        gameDir = gameDirectory.toAbsolutePath().normalize();
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
