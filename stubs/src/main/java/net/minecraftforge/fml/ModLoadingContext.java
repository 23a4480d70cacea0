// Stand-in for Forge 47 (net.minecraftforge.fml.ModLoadingContext): the mod being loaded and its extension
// points (e.g. the config screen factory that the mods list uses).
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public String activeModId;
    private final Map<String, Map<Class<?>, Supplier<?>>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.computeIfAbsent(activeModId, k -> new HashMap<>()).put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtensionPoint(String modId, Class<T> point) {
        Supplier<?> extension = extensions.getOrDefault(modId, Map.of()).get(point);
        return extension == null ? null : (T) extension.get();
    }
}
