// Stand-in for Forge 47 (net.minecraftforge.registries.DeferredRegister): entries named during construction,
// registered when the mod bus fires the registry's RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    /**
     * This register returns nothing, unlike Forge's, which returns a RegistryObject for the new
     * entry.
     */
    public void register(String name, Supplier<? extends T> supplier) {
        if (entries.putIfAbsent(name, supplier) != null) throw new IllegalArgumentException("Duplicate registration " + name);
    }

    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent event) -> {
            if (event.registry == registry) entries.forEach((name, s) -> registry.register(new ResourceLocation(modId, name), s.get()));
        });
    }
}
