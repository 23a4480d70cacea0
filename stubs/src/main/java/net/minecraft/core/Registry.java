// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Registry): ids to game objects. With a default value it
// behaves as a defaulted registry (missing ids give the default, as the item registry gives air).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration: " + id);
        byValue.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return byValue.getOrDefault(value, defaultId);
    }

    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public int size() {
        return byId.size();
    }
}
