// Stand-in for Minecraft's MultiBufferSource (nothing is drawn to a screen here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
