// Stand-in for Forge 47 (net.minecraftforge.registries.RegisterEvent): fired on the mod bus once per registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    public final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }
}
