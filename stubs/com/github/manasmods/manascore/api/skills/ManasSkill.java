// Stand-in for ManasCore's ManasSkill: a skill kind and its hooks, which do nothing unless a skill overrides them.
package com.github.manasmods.manascore.api.skills;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class ManasSkill {
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return false; }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return false; }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}

    public void onTick(ManasSkillInstance instance, LivingEntity living) {}

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {}

    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {}

    public void onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {}

    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {}
}
