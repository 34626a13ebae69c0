// Stand-in for Minecraft's ChatFormatting: the chat colours and the bold format.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, WHITE, BOLD;

    public boolean isColor() {
        return this != BOLD;
    }
}
