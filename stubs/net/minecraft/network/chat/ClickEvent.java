// Stand-in for Minecraft's ClickEvent: what clicking a chat part does.
package net.minecraft.network.chat;

public class ClickEvent {
    private final String value;

    public ClickEvent(Action action, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public enum Action { RUN_COMMAND }
}
