// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }
}
