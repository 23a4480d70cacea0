// Stand-in for Better Combat (net.bettercombat.api.WeaponAttributes): the attributes a weapon JSON gives an
// item; category names its kind.
package net.bettercombat.api;

public record WeaponAttributes(String category) {
}
