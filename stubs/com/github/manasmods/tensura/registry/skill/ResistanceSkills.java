// Stand-in for Tensura's resistance skills, registered under tensura:<name>.
package com.github.manasmods.tensura.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ResistanceSkills {
    public static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillAPI.getSkillRegistry(), "tensura");
    /**
     * Each of these is a bare RESISTANCE Skill with no hooks of its own, so it can only be
     * toggled; Tensura's resistance skills also reduce harm from their source.
     */
    public static final RegistryObject<ManasSkill> CORROSION_RESISTANCE = SKILLS.register("corrosion_resistance", () -> new Skill(Skill.SkillType.RESISTANCE));
    public static final RegistryObject<ManasSkill> POISON_RESISTANCE = SKILLS.register("poison_resistance", () -> new Skill(Skill.SkillType.RESISTANCE));
    public static final RegistryObject<ManasSkill> ABNORMAL_CONDITION_RESISTANCE = SKILLS.register("abnormal_condition_resistance", () -> new Skill(Skill.SkillType.RESISTANCE));
    public static final RegistryObject<ManasSkill> CORROSION_NULLIFICATION = SKILLS.register("corrosion_nullification", () -> new Skill(Skill.SkillType.RESISTANCE));
    public static final RegistryObject<ManasSkill> POISON_NULLIFICATION = SKILLS.register("poison_nullification", () -> new Skill(Skill.SkillType.RESISTANCE));
    public static final RegistryObject<ManasSkill> ABNORMAL_CONDITION_NULLIFICATION = SKILLS.register("abnormal_condition_nullification", () -> new Skill(Skill.SkillType.RESISTANCE));
}
