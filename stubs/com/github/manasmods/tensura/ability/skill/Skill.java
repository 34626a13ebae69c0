// Stand-in for Tensura's Skill: a ManasCore skill with a Tensura skill type.
package com.github.manasmods.tensura.ability.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;

public class Skill extends ManasSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() { return type; }

    /** Resistance skills can be switched on and off. */
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return type == SkillType.RESISTANCE; }

    public enum SkillType { COMMON, EXTRA, INTRINSIC, UNIQUE, ULTIMATE, RESISTANCE }
}
