// Stand-in for YACL 3 (dev.isxander.yacl3.api.OptionDescription): the text that describes an option or group.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public record OptionDescription(Component text) {
    public static OptionDescription of(Component text) { return new OptionDescription(text); }
}
