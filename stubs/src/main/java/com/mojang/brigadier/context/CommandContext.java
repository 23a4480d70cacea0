// Stand-in for Mojang's Brigadier (com.mojang.brigadier.context.CommandContext): a command being run.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource, String getInput) {
}
