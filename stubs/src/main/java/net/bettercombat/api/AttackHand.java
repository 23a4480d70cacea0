// Stand-in for Better Combat (net.bettercombat.api.AttackHand): the hand an attack is made with, and its item.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(ItemStack itemStack) {
}
