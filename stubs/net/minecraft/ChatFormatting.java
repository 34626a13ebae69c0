// Stand-in for Minecraft's ChatFormatting: the chat colours and the bold format.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, BOLD, RESET;

    public boolean isColor() {
        return this != BOLD && this != RESET;
    }
}
