// Stand-in for Minecraft's chat Component: text with a style and appended parts.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text of this part and all appended parts. */
    String getString();

    MutableComponent m_6881_();
}
