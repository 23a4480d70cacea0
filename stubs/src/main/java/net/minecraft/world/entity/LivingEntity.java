// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.LivingEntity): the hands, swinging and using items.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private ItemStack useItem = ItemStack.EMPTY;

    public LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack m_21205_();

    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand is always empty in this stub; Minecraft returns the off-hand slot's item.
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : ItemStack.EMPTY;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    /** The arm's swing; only its animation, which nothing here draws. */
    public void swing(InteractionHand hand, boolean updateSelf) {
    }

    public void startUsingItem(InteractionHand hand) {
        if (!m_6117_()) useItem = m_21120_(hand);
    }

    public void releaseUsingItem() {
        useItem = ItemStack.EMPTY;
    }
}
