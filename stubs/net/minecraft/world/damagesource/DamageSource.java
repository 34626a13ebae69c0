// Stand-in for Minecraft's DamageSource: a damage kind and the entity that dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    /**
     * Carries no bypass flags here, unlike the game's out-of-world damage, which ignores armor and
     * invulnerability.
     */
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld");

    private final String msgId;
    private final Entity entity;

    public DamageSource(String msgId) {
        this(msgId, null);
    }

    private DamageSource(String msgId, Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    public static DamageSource m_19344_(Player player) {
        return new DamageSource("player", player);
    }

    public Entity m_7639_() {
        return entity;
    }

    @Override
    public String toString() {
        return msgId;
    }
}
