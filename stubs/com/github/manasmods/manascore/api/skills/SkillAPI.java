// Stand-in for ManasCore's SkillAPI: the skill registry, each entity's SkillStorage, and the events that drive skill hooks.
package com.github.manasmods.manascore.api.skills;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "manascore")
public final class SkillAPI {
    private static final IForgeRegistry<ManasSkill> REGISTRY = IForgeRegistry.create();
    private static final Map<Entity, SkillStorage> STORAGES = new WeakHashMap<>();

    private SkillAPI() {}

    /** The stand-in has no registry keys: the key a DeferredRegister takes is the registry itself. */
    public static IForgeRegistry<ManasSkill> getSkillRegistryKey() { return REGISTRY; }

    public static IForgeRegistry<ManasSkill> getSkillRegistry() { return REGISTRY; }

    /**
     * Storages sit in a weak map keyed by entity and are created on first lookup for any entity,
     * whereas ManasCore attaches an entity's SkillStorage as a capability.
     */
    public static SkillStorage getSkillsFrom(Entity entity) {
        return STORAGES.computeIfAbsent(entity, e -> new SkillStorage());
    }

    private static List<ManasSkillInstance> learned(Entity entity) {
        SkillStorage s = STORAGES.get(entity);
        return s == null ? List.of() : List.copyOf(s.getLearnedSkills());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        for (ManasSkillInstance i : learned(event.getEntity())) {
            if (i.getSkill().canTick(i, event.getEntity())) i.getSkill().onTick(i, event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        for (ManasSkillInstance i : learned(attacker)) i.getSkill().onDamageEntity(i, attacker, event);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        for (ManasSkillInstance i : learned(event.getEntity())) i.getSkill().onDeath(i, event);
    }
}
