// Stand-in for YACL 3 (dev.isxander.yacl3.gui.YACLScreen): the config screen, drawn as text. Title centred at y 4;
// tabs in a row at y 16; from y 30 down, 12 px a row, the open tab's groups ("▼ name"/"▶ name" at x 10) and options
// (name at x 10, in a group x 20; control at x 220, a slider spans 220..400); "[Save]" at x 10, half a row below the
// last row. Each text takes the clicks on its own box (its width by 12 px); Esc goes back to the parent screen.
package dev.isxander.yacl3.gui;

import java.util.function.DoubleConsumer;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YACLScreen extends Screen {
    private static final int LEFT = 10, CONTROL = 220, CONTROL_WIDTH = 180, ROW = 12;
    private final YetAnotherConfigLib config;
    private final Screen parent;
    private int tab;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int x = LEFT;
        for (int i = 0; i < config.categories().size(); i++) {
            int index = i;
            String name = config.categories().get(i).name().getString();
            String label = i == tab ? "<" + name + ">" : "[" + name + "]";
            text(x, 16, label, mouseX -> {
                tab = index;
                relayout();
            });
            x += f_96547_.m_92895_(label) + 6;
        }
        int y = 30;
        for (OptionGroup group : config.categories().get(tab).groups()) {
            int indent = LEFT;
            if (group.name != null) {
                text(LEFT, y, (group.collapsed ? "\u25B6 " : "\u25BC ") + group.name.getString(), mouseX -> {
                    group.collapsed = !group.collapsed;
                    relayout();
                });
                y += ROW;
                indent += 10;
                if (group.collapsed) continue;
            }
            for (Option<?> option : group.options) {
                text(indent, y, option.name().getString(), null);
                m_142416_(new Text(CONTROL, y, CONTROL_WIDTH, option::valueText,
                    mouseX -> option.clicked(this, (mouseX - CONTROL) / CONTROL_WIDTH)));
                y += ROW;
            }
        }
        text(LEFT, y + ROW / 2, "[Save]", mouseX -> save());
    }

    private void text(int x, int y, String text, DoubleConsumer onClick) {
        m_142416_(new Text(x, y, f_96547_.m_92895_(text), () -> text, onClick));
    }

    private void relayout() {
        init(minecraft, f_96543_, f_96544_);
    }

    /** Hands each pending change to its setter, then runs the config's save function. */
    private void save() {
        for (ConfigCategory category : config.categories())
            for (OptionGroup group : category.groups()) group.options.forEach(Option::applyValue);
        config.saveFunction().run();
    }

    @Override
    public void m_7379_() {
        minecraft.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 4, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** A text on the screen; with a click handler, a click on it hands over the mouse's x. */
    private static class Text extends AbstractWidget {
        private final Supplier<String> text;
        private final DoubleConsumer onClick;

        Text(int x, int y, int width, Supplier<String> text, DoubleConsumer onClick) {
            super(x, y, width, ROW, Component.m_237119_());
            this.text = text;
            this.onClick = onClick;
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return onClick != null && super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public void onClick(double mouseX, double mouseY) {
            onClick.accept(mouseX);
        }

        @Override
        protected String text() {
            return text.get();
        }
    }
}
