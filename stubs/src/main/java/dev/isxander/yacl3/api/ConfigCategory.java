// Stand-in for YACL 3 (dev.isxander.yacl3.api.ConfigCategory): a tab of the config screen. Options added to the
// category itself go into a nameless root group that comes first, as in YACL.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public record ConfigCategory(Component name, List<OptionGroup> groups) {
    public static Builder createBuilder() { return new Builder(); }

    public static class Builder {
        private Component name;
        private final OptionGroup.Builder root = OptionGroup.createBuilder();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(Component name) { this.name = name; return this; }
        public Builder option(Option<?> option) { root.option(option); return this; }
        public Builder group(OptionGroup group) { groups.add(group); return this; }

        public ConfigCategory build() {
            List<OptionGroup> all = new ArrayList<>();
            OptionGroup rootGroup = root.build();
            if (!rootGroup.options.isEmpty()) all.add(rootGroup);
            all.addAll(groups);
            return new ConfigCategory(name, List.copyOf(all));
        }
    }
}
