// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.MutableComponent): literal or translated text with
// appended parts and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;
    private ChatFormatting color;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /**
     * Here the formatting goes into its own field that nothing reads, unlike Minecraft, which
     * merges it into the component's style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.color = format;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? I18n.get(text) : text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
}
