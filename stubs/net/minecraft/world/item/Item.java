// Stand-in for Minecraft's Item with its Properties (stack size, fire resistance, rarity).
package net.minecraft.world.item;

public class Item {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    /** Attack damage this item adds to a player's bare 1; plain items add none. */
    public float getAttackDamage() {
        return 0.0F;
    }

    @Override
    public String toString() {
        return "stack size " + properties.maxStack + (properties.fireResistant ? ", fire resistant" : "")
                + ", " + properties.rarity.name().toLowerCase();
    }

    public static class Properties {
        private int maxStack = 64;
        private boolean fireResistant;
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) {
            maxStack = max;
            return this;
        }

        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }

        public Properties m_41497_(Rarity r) {
            rarity = r;
            return this;
        }
    }
}
