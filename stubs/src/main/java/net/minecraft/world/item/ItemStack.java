// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.ItemStack): one item in a slot.
package net.minecraft.world.item;

import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item == null ? Items.f_41852_ : item;
    }

    /**
     * With no count kept, only air is empty here, whereas in Minecraft a zero count also makes a
     * stack empty.
     */
    public boolean m_41619_() {
        return item == Items.f_41852_;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public Stream<TagKey<Item>> m_204131_() {
        return item.tags.stream();
    }

    public int m_41741_() {
        return item.maxStackSize;
    }
}
