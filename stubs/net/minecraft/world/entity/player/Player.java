// Stand-in for Minecraft's Player: name, abilities, food and the item in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private Item mainHand;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    /**
     * Returns an Item, or null when the hand is empty, where the game returns an ItemStack that is
     * empty rather than null.
     */
    public Item getMainHandItem() { return mainHand; }

    public void setMainHandItem(Item item) { mainHand = item; }

    public void m_5661_(Component message, boolean actionBar) {}
}
