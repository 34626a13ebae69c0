// Stand-in for Minecraft's SwordItem: a sword whose damage is its own plus its tier's bonus.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final Tiers tier;
    private final float attackDamage;

    public SwordItem(Tiers tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage + tier.getAttackDamageBonus();
    }

    @Override
    public float getAttackDamage() {
        return attackDamage;
    }

    @Override
    public String toString() {
        return tier.getMaterial() + " sword, " + super.toString();
    }
}
