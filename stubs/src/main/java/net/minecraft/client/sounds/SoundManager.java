// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds.SoundManager): the sound definitions of the
// selected packs (every assets/<ns>/sounds.json), and playing through the sound engine.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class SoundManager {
    public final SoundEngine soundEngine = new SoundEngine(this);
    /** Sound event id to the sound files it may play. */
    final Map<ResourceLocation, List<String>> registry = new HashMap<>();

    public void m_120367_(SoundInstance sound) {
        soundEngine.play(sound);
    }

    /** Reads the sound definitions again, lower packs first so that upper ones replace their events. */
    public void reload(ResourceManager resources) {
        registry.clear();
        for (String namespace : resources.getNamespaces()) {
            for (Resource resource : resources.getResourceStack(new ResourceLocation(namespace, "sounds.json"))) {
                try (var reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                    JsonObject events = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> event : events.entrySet()) {
                        List<String> files = new ArrayList<>();
                        for (JsonElement sound : event.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                            files.add(sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString());
                        }
                        // This always replaces the event's files from lower packs; Minecraft adds
                        // to them unless the entry sets "replace": true.
                        registry.put(new ResourceLocation(namespace, event.getKey()), files);
                    }
                } catch (Exception e) {
                    System.out.println("[sound] invalid sounds.json in " + namespace + ": " + e);
                }
            }
        }
    }
}
