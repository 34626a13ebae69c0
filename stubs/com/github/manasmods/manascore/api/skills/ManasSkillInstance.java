// Stand-in for ManasCore's ManasSkillInstance: one entity's learned copy of a skill, with its toggle state.
package com.github.manasmods.manascore.api.skills;

import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private boolean toggled;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() { return skill; }

    public boolean isToggled() { return toggled; }

    public void setToggled(boolean toggled) { this.toggled = toggled; }

    public void onToggleOff(LivingEntity entity) { skill.onToggleOff(this, entity); }
}
