// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds.SoundEngine). There is no audio device here: a
// played sound is printed (event, the file chosen from its definition, volume, pitch) and kept in PLAYED.
package net.minecraft.client.sounds;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    /** Every sound played, as printed, for the tests to read. */
    public static final List<String> PLAYED = new CopyOnWriteArrayList<>();
    private final SoundManager manager;
    private final Random random = new Random();

    SoundEngine(SoundManager manager) {
        this.manager = manager;
    }

    public void play(SoundInstance sound) {
        List<String> files = manager.registry.get(sound.m_7904_());
        // Vanilla sounds come from the game's own assets, which are not part of this stand-in.
        if (files == null && !sound.m_7904_().getNamespace().equals("minecraft")) {
            System.out.println("[sound] unknown sound event: " + sound.m_7904_());
            return;
        }
        // This picks uniformly and ignores sounds.json weights, unlike Minecraft's weighted
        // choice.
        String file = files == null || files.isEmpty() ? "" : " (" + files.get(random.nextInt(files.size())) + ")";
        String line = String.format("%s%s volume=%.2f pitch=%.2f", sound.m_7904_(), file, sound.getVolume(), sound.getPitch());
        PLAYED.add(line);
        System.out.println("[sound] " + line);
    }
}
