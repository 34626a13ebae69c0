// Stand-in for Minecraft's LivingEntity: health, effects, hurt and death through Forge's events, and the living tick.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.NetworkHooks;

public abstract class LivingEntity extends Entity {
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public float m_21233_() { return m_6095_().getMaxHealth(); }

    public float m_21223_() { return health; }

    public void m_21153_(float h) { health = Math.max(0.0F, Math.min(m_21233_(), h)); }

    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return effects; }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    /** Like the game, a weaker or shorter instance does not replace the one in place. */
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = effects.get(inst.getEffect());
        if (old != null && (old.getAmplifier() > inst.getAmplifier()
                || old.getAmplifier() == inst.getAmplifier() && old.getDuration() >= inst.getDuration())) return false;
        effects.put(inst.getEffect(), inst);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    /**
     * Posts LivingHurtEvent (cancelable, amount settable). A blow that ends the entity sets its
     * health to 0, then posts LivingDeathEvent while it still stands in its level; cancelled, the
     * entity lives on with the health the handlers gave it, otherwise anything but a player is removed.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19853_.f_46443_ || !m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        health = Math.max(0.0F, health - event.getAmount());
        if (health > 0 || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return true;
        if (!(this instanceof Player)) m_146870_();
        return true;
    }

    @Override
    public void m_6074_() {
        m_6469_(DamageSource.f_19317_, Float.MAX_VALUE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        effects.values().removeIf(e -> !e.tick());
    }
}
