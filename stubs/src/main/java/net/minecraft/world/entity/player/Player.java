// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Player): inventory and chat messages.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** The chat lines shown to the player, for the tests to read. */
    public static final List<String> CHAT = new CopyOnWriteArrayList<>();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.m_8020_(inventory.f_35977_);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // The actionBar flag is ignored in this stub; Minecraft shows such messages above the
        // hotbar instead of in chat.
        CHAT.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
