/*
 * Gathers the mod's skills in one deferred register keyed to the ManasCore skill registry under
 * the tenaddex namespace. Each static field queues a skill whose constructor reference runs only
 * when that registry fills, and register hands the set to the mod event bus. Calling register
 * first initializes the class, so every skill is queued before the bus is attached.
 */
package com.github.dalreria.tenaddex.registry.skill;

import com.github.dalreria.tenaddex.ability.skill.ultimate.AtomicTestUltimateSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.CursedMenagerieSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil.NetherveilOvermindSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.SovereignOfTheGreatTombSkill;
import com.github.dalreria.tenaddex.ability.skill.unique.DomainOfNegationSkill;
import com.github.dalreria.tenaddex.ability.skill.unique.WitchOfVainglorySkill;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AllSkills {
    //The register object for our skills
    public static DeferredRegister<ManasSkill> skillRegistry = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tenaddex");
    //Registers all skills on the mod event bus

    public static void register(IEventBus modEventBus) {
        // Attaching the register to the bus lets it add the queued skills once the skill registry
        // fires.
        skillRegistry.register(modEventBus);
    }

    /**
     * These fields rely on skillRegistry being set above them; static fields initialize in textual
     * order, so moving the register below them would make these calls fail on null.
     */
    public static final RegistryObject<WitchOfVainglorySkill> WITCH_OF_VAINGLORY = skillRegistry.register("witch_of_vainglory", WitchOfVainglorySkill::new);

    public static final RegistryObject<DomainOfNegationSkill> DOMAIN_OF_NEGATION = skillRegistry.register("domain_of_negation", DomainOfNegationSkill::new);

    public static final RegistryObject<SovereignOfTheGreatTombSkill> SOVEREIGN_OF_THE_GREAT_TOMB = skillRegistry.register("sovereign_of_the_great_tomb", SovereignOfTheGreatTombSkill::new);

    public static final RegistryObject<CaedrosGodOfConquestSkill> CAEDROS_GOD_OF_CONQUEST = skillRegistry.register("caedros_god_of_conquest", CaedrosGodOfConquestSkill::new);

    public static final RegistryObject<CursedMenagerieSkill> CURSED_MENAGERIE = skillRegistry.register("cursed_menagerie", CursedMenagerieSkill::new);

    public static final RegistryObject<NetherveilOvermindSkill> NETHERVEIL_OVERMIND = skillRegistry.register("netherveil_overmind", NetherveilOvermindSkill::new);

    /**
     * Like every field here, this holds no skill until registration has run, so its get() must
     * wait until then.
     */
    public static final RegistryObject<AtomicTestUltimateSkill> ATOMIC_TEST_ULTIMATE = skillRegistry.register("atomic_test_ultimate", AtomicTestUltimateSkill::new);


}
