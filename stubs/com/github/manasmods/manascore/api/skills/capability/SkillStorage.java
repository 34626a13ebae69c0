// Stand-in for ManasCore's SkillStorage: the skills one entity has learned.
package com.github.manasmods.manascore.api.skills.capability;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Collection<ManasSkillInstance> getLearnedSkills() { return skills.values(); }

    /** False when the skill was learned already. */
    public boolean learnSkill(ManasSkill skill) {
        return skills.putIfAbsent(skill, new ManasSkillInstance(skill)) == null;
    }

    public ManasSkillInstance getSkill(ManasSkill skill) { return skills.get(skill); }
}
