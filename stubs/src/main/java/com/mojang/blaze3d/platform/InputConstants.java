// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.platform.InputConstants): kinds of input keys.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
