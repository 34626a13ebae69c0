// Stand-in for Minecraft's HoverEvent: what hovering over a chat part shows.
package net.minecraft.network.chat;

public class HoverEvent {
    /** Hover text is not shown by the console, so nothing is kept. */
    public <T> HoverEvent(Action<T> action, T value) {
    }

    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>();
    }
}
