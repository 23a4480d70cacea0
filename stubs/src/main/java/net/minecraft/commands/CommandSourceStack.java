// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.CommandSourceStack): who runs a command.
package net.minecraft.commands;

/**
 * This is empty here; Minecraft's carries the runner's position, level and permission level.
 */
public class CommandSourceStack {
}
