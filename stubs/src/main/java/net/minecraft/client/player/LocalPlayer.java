// Stand-in for Minecraft 1.20.1 (net.minecraft.client.player.LocalPlayer): the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }

    /** A game tick of the player; the client's movement and input, which this stand-in has none of. */
    public void tick() {
    }
}
