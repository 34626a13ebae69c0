// Stand-in for Minecraft's MutableComponent: literal text, a Style and sibling parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Only colour and bold are kept here, and any other non-colour format sets bold to false.
        // The game applies italic, underline and the other formats as separate styles.
        style = format.isColor() ? style.m_131140_(format) : style.m_131136_(format == ChatFormatting.BOLD);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text);
        c.style = style;
        for (Component s : siblings) c.siblings.add(s.m_6881_());
        return c;
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }

    /** What a chat line shows: the text, each clickable part followed by its command in braces. */
    public String render() {
        StringBuilder b = new StringBuilder(text);
        if (style.getClickEvent() != null) b.append("{").append(style.getClickEvent().getValue()).append("}");
        for (Component s : siblings) b.append(((MutableComponent) s).render());
        return b.toString();
    }
}
