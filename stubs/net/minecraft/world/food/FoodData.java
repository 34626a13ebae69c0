// Stand-in for Minecraft's FoodData: a player's food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public int m_38702_() { return foodLevel; }

    public void m_38705_(int v) { foodLevel = v; }

    public float m_38722_() { return saturation; }

    public void m_38717_(float v) { saturation = v; }
}
