/*
 * A unique-type skill that declares nothing beyond its type.
 */
package com.github.dalreria.tenaddex.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class WitchOfVainglorySkill extends Skill {
    public WitchOfVainglorySkill() {
        super(SkillType.UNIQUE);
    }
}
