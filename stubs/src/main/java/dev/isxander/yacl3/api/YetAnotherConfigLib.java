// Stand-in for YACL 3 (dev.isxander.yacl3.api.YetAnotherConfigLib): a config's title, categories and save function,
// shown as a YACLScreen.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import dev.isxander.yacl3.gui.YACLScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public record YetAnotherConfigLib(Component title, List<ConfigCategory> categories, Runnable saveFunction) {
    public static Builder createBuilder() { return new Builder(); }
    public Screen generateScreen(Screen parent) { return new YACLScreen(this, parent); }

    public static class Builder {
        private Component title;
        private Runnable save = () -> { };
        private final List<ConfigCategory> categories = new ArrayList<>();

        public Builder title(Component title) { this.title = title; return this; }
        public Builder save(Runnable save) { this.save = save; return this; }
        public Builder category(ConfigCategory category) { categories.add(category); return this; }
        public YetAnotherConfigLib build() { return new YetAnotherConfigLib(title, List.copyOf(categories), save); }
    }
}
