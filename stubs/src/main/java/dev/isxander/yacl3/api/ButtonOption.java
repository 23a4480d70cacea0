// Stand-in for YACL 3 (dev.isxander.yacl3.api.ButtonOption): an option shown as a button that runs its action with
// the config screen. Descriptions are taken but not shown.
package dev.isxander.yacl3.api;

import java.util.function.BiConsumer;

import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.network.chat.Component;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    static Builder createBuilder() { return new Builder(); }

    class Builder {
        private Component name, text;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(Component name) { this.name = name; return this; }
        public Builder text(Component text) { this.text = text; return this; }
        public Builder description(OptionDescription description) { return this; }
        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) { this.action = action; return this; }

        public ButtonOption build() {
            return new ButtonOption() {
                public Component name() { return name; }
                public String valueText() { return "[" + text.getString() + "]"; }
                public void clicked(YACLScreen screen, double fraction) { action.accept(screen, this); }
            };
        }
    }
}
