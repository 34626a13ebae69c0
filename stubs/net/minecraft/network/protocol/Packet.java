// Stand-in for Minecraft's network Packet (the stand-in has no network; packets are never sent).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
