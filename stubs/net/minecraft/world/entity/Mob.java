// Stand-in for Minecraft's Mob: a living entity with a target; zombies and cows are plain Mobs here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean aggressive;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
}
