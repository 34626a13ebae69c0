// Stand-in for Minecraft's Explosion: what an explosion does to blocks (the blast itself is Level.m_46511_).
package net.minecraft.world.level;

public class Explosion {
    public enum BlockInteraction { NONE }
}
