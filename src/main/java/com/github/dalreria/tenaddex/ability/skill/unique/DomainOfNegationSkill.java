/*
 * A unique-type skill that declares nothing beyond its type.
 */
package com.github.dalreria.tenaddex.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class DomainOfNegationSkill extends Skill {
    public DomainOfNegationSkill() {
        super(SkillType.UNIQUE);
    }
}
