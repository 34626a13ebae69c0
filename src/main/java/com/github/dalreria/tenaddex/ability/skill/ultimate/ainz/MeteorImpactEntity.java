package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * The Sovereign meteor: falls 1.5 blocks a tick and explodes (radius 8) 40 ticks after it
 * appeared, so a meteor spawned 60 blocks up lands as it blows. Drawn by MeteorImpactRenderer.
 */
public class MeteorImpactEntity extends Entity {
    public MeteorImpactEntity(EntityType<MeteorImpactEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_6034_(this.m_20185_(), this.m_20186_() - 1.5, this.m_20189_());
        // Only the server explodes and discards; the client just draws the fall.
        if (this.f_19797_ >= 40 && !this.f_19853_.f_46443_) {
            this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8.0f, Explosion.BlockInteraction.NONE);
            this.m_146870_();
        }
    }

    // no synched data and nothing saved: a meteor lives two seconds
    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
