// Stand-in for Better Combat (net.bettercombat.api.client.BetterCombatClientEvents): client events that other
// mods listen to. The host invokes ATTACK_START when the player starts an attack with a weapon that carries
// attributes.
package net.bettercombat.api.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.bettercombat.api.AttackHand;
import net.minecraft.client.player.LocalPlayer;

public class BetterCombatClientEvents {
    public static final Publisher<PlayerAttackStart> ATTACK_START = new Publisher<>();

    public interface PlayerAttackStart {
        void onPlayerAttackStart(LocalPlayer player, AttackHand attackHand);
    }

    public static class Publisher<T> {
        private final List<T> handlers = new ArrayList<>();

        public void register(T listener) {
            handlers.add(listener);
        }

        public void invoke(Consumer<T> event) {
            handlers.forEach(event);
        }
    }
}
