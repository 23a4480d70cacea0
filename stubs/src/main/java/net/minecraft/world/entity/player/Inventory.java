// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Inventory): the 9-slot hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public int f_35977_;
    /**
     * Only the hotbar exists here, whereas Minecraft's inventory has 41 slots.
     */
    private final ItemStack[] items = new ItemStack[9];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
