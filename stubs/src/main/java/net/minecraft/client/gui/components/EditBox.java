// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.EditBox): a one-line text field.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String m_94155_() {
        return value;
    }

    public void m_94194_(boolean visible) {
        f_93624_ = visible;
    }

    public boolean m_94213_() {
        return f_93624_;
    }

    @Override
    public boolean charTyped(char c) {
        if (!focused || !f_93624_ || !f_93623_) return false;
        // Typing always appends at the end, as there is no cursor or selection, and any character
        // is let through; Minecraft inserts at the cursor, replaces a selection and skips
        // characters not allowed in chat.
        m_94144_(value + c);
        return true;
    }

    @Override
    protected String text() {
        return "[" + (value.isEmpty() && hint != null ? hint.getString() : value) + (focused ? "_" : "") + "]";
    }
}
