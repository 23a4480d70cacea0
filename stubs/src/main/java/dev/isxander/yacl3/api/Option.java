// Stand-in for YACL 3 (dev.isxander.yacl3.api.Option): one setting on the config screen. Its value is read through
// the binding's getter; a change stays pending until applyValue hands it to the setter. Descriptions are taken but
// not shown; the binding's default (YACL's reset button) is not used.
package dev.isxander.yacl3.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.network.chat.Component;

public interface Option<T> {
    static <T> Builder<T> createBuilder() { return new Builder<>(); }

    Component name();

    /** What the screen shows as the option's control. */
    String valueText();

    /** A click on the control, at the given fraction (0 to 1) of its width. */
    void clicked(YACLScreen screen, double fraction);

    /** Hands a pending change to the binding's setter. */
    default void applyValue() {
    }

    class Builder<T> {
        private Component name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(Component name) { this.name = name; return this; }
        public Builder<T> description(OptionDescription description) { return this; }

        public Builder<T> binding(T def, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Option<T>() {
                private final ControllerBuilder<T> control = controller.apply(this);
                private T pending;
                private boolean changed;

                public Component name() { return name; }
                public String valueText() { return control.format(changed ? pending : getter.get()); }

                public void clicked(YACLScreen screen, double fraction) {
                    pending = control.clicked(changed ? pending : getter.get(), fraction);
                    changed = !Objects.equals(pending, getter.get());
                }

                public void applyValue() { if (changed) setter.accept(pending); changed = false; }
            };
        }
    }
}
