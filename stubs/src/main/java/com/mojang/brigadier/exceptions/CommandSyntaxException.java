// Stand-in for Mojang's Brigadier (com.mojang.brigadier.exceptions.CommandSyntaxException).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
