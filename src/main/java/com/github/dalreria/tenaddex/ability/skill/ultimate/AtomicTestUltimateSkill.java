/*
 * Declares an ultimate-type skill that adds no behaviour of its own to the base Skill.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate;

import com.github.manasmods.tensura.ability.skill.Skill;

public class AtomicTestUltimateSkill extends Skill {
    public AtomicTestUltimateSkill() {
        super(SkillType.ULTIMATE);
    }
}
