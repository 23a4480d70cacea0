// Stand-in for YACL 3 (dev.isxander.yacl3.api.controller.BooleanControllerBuilder): a toggle; a click flips it.
package dev.isxander.yacl3.api.controller;

import java.util.function.Function;

import dev.isxander.yacl3.api.Option;
import net.minecraft.network.chat.Component;

public class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    private Function<Boolean, Component> formatter = value -> Component.m_237113_(String.valueOf(value));

    public static BooleanControllerBuilder create(Option<Boolean> option) { return new BooleanControllerBuilder(); }

    public BooleanControllerBuilder formatValue(Function<Boolean, Component> formatter) {
        this.formatter = formatter;
        return this;
    }

    public String format(Boolean value) { return formatter.apply(value).getString(); }
    public Boolean clicked(Boolean value, double fraction) { return !value; }
}
