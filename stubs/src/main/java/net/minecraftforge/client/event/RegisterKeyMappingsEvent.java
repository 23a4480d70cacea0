// Stand-in for Forge 47 (net.minecraftforge.client.event.RegisterKeyMappingsEvent).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {
        KeyMapping.ALL.add(key);
    }
}
