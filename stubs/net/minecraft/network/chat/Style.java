// Stand-in for Minecraft's Style: colour, bold, click and hover events (immutable).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    private final ChatFormatting color;
    private final Boolean bold;
    private final ClickEvent click;
    private final HoverEvent hover;

    private Style(ChatFormatting color, Boolean bold, ClickEvent click, HoverEvent hover) {
        this.color = color;
        this.bold = bold;
        this.click = click;
        this.hover = hover;
    }

    /**
     * Keeps any formatting, BOLD too, as the colour, while the game turns a non-colour format into
     * no colour.
     */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, click, hover);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, click, hover);
    }

    public Style m_131142_(ClickEvent click) {
        return new Style(color, bold, click, hover);
    }

    public Style m_131144_(HoverEvent hover) {
        return new Style(color, bold, click, hover);
    }

    public ClickEvent getClickEvent() {
        return click;
    }
}
