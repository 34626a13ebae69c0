package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Netherveil Overmind: a toggled ultimate. While a controller has it on, each pulse infects the
 * living entities around them; the shared state lives in NetherveilSavedData.
 */
public class NetherveilOvermindSkill extends Skill {

    public NetherveilOvermindSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    // Activates the Netherveil; the first owner to toggle on while none controls it takes control.
    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        MinecraftServer server = entity.m_20194_();
        if (server == null) return;
        NetherveilSavedData d = NetherveilSavedData.get(server);
        d.setActive(true);
        if (!d.hasControllers()) d.addController(entity.m_20148_());
    }

    // Drops the owner's control; the Netherveil goes dormant once no controller is left.
    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        MinecraftServer server = entity.m_20194_();
        if (server == null) return;
        NetherveilSavedData d = NetherveilSavedData.get(server);
        d.removeController(entity.m_20148_());
        if (!d.hasControllers()) d.setActive(false);
    }

    /**
     * Every pulse (40 ticks, 5 fewer per pulse level, at least 10) infects each living entity
     * within 8 + 4 * spread blocks of the controller that is not infected yet.
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        if (!(living instanceof ServerPlayer owner)) return;
        if (!(owner.f_19853_ instanceof ServerLevel sl)) return;
        NetherveilSavedData d = NetherveilSavedData.get(sl.m_7654_());
        if (!d.isController(owner.m_20148_())) return;

        int interval = Math.max(10, 40 - 5 * d.getUpPulse());
        if (owner.f_19797_ % interval != 0) return;

        double r = 8 + 4 * d.getUpSpread();
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, owner.m_20191_().m_82400_(r),
                t -> t != owner && !d.isInfected(t.m_20148_()) && t.m_20280_(owner) <= r * r)) {
            d.infect(e.m_20148_());
        }
    }
}
