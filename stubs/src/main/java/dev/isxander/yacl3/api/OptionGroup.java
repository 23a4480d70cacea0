// Stand-in for YACL 3 (dev.isxander.yacl3.api.OptionGroup): a named, collapsible list of options; a category's root
// group has no name. Descriptions are taken but not shown.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class OptionGroup {
    /** Null for a category's root group. */
    public final Component name;
    public final List<Option<?>> options;
    /** Whether the screen shows only the name; a click on the name flips it. */
    public boolean collapsed;

    private OptionGroup(Builder b) {
        this.name = b.name;
        this.options = List.copyOf(b.options);
        this.collapsed = b.collapsed;
    }

    public static Builder createBuilder() { return new Builder(); }

    public static class Builder {
        private Component name;
        private final List<Option<?>> options = new ArrayList<>();
        private boolean collapsed;

        public Builder name(Component name) { this.name = name; return this; }
        public Builder description(OptionDescription description) { return this; }
        public Builder option(Option<?> option) { options.add(option); return this; }
        public Builder collapsed(boolean collapsed) { this.collapsed = collapsed; return this; }
        public OptionGroup build() { return new OptionGroup(this); }
    }
}
