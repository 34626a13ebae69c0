// Stand-in for Minecraft's Tiers: the tool tier the mod uses, with its attack bonus and material name.
package net.minecraft.world.item;

public enum Tiers {
    NETHERITE(4.0F, "Netherite");

    private final float attackDamageBonus;
    private final String material;

    Tiers(float attackDamageBonus, String material) {
        this.attackDamageBonus = attackDamageBonus;
        this.material = material;
    }

    public float getAttackDamageBonus() { return attackDamageBonus; }

    public String getMaterial() { return material; }
}
