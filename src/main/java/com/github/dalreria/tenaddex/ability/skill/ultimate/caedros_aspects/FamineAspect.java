/*
 * Runs the famine aspect of the conquest skill. Each tick, every other player in the owner's level
 * gets a long list of harmful effects, has some resistance skills switched off, and has food and
 * saturation held at zero, while the owner is stripped of those same effects. The owner's hits
 * count up a per-target tally in persistent data, and past ten hits they open a 30-second famine
 * window during which nearby mobs are re-afflicted once per second. Disabling clears these tags
 * and effects and restores each player's food from a snapshot taken before zeroing.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.phys.AABB;

public final class FamineAspect implements CaedrosGodOfConquestSkill.ICaedrosAspect {
    public static final FamineAspect INSTANCE = new FamineAspect();
    /**
     * Persistent-data keys: a per-target hit tally, the game time the famine window ends, its
     * stack count, and each player's food and saturation saved before famine.
     */
    private static final String TAG_DEBUFFS = "TenaddexFamineDebuffs";
    private static final String TAG_FAMINE_UNTIL = "TenaddexFamineUntil";
    private static final String TAG_FAMINE_STACKS = "TenaddexFamineStacks";
    private static final String TAG_PRE_FOOD = "TenaddexFaminePreFood";
    private static final String TAG_PRE_SAT = "TenaddexFaminePreSat";

    private FamineAspect() {}

    /**
     * Builds a new list on every call by resolving the effect registry entries, so it only works
     * once those entries are registered; the tick method resolves it once and passes it down.
     */
    private static List<MobEffect> BAD_EFFECTS() {
        return List.of(
                TensuraMobEffects.BURDEN.get(), TensuraMobEffects.CHILL.get(), TensuraMobEffects.CORROSION.get(), TensuraMobEffects.CURSE.get(),
                TensuraMobEffects.FATAL_POISON.get(), TensuraMobEffects.FEAR.get(), TensuraMobEffects.FRAGILITY.get(), TensuraMobEffects.FROST.get(),
                TensuraMobEffects.HOLY_DAMAGE.get(), TensuraMobEffects.INFECTION.get(), TensuraMobEffects.INSANITY.get(), TensuraMobEffects.MAGICULE_POISON.get(),
                TensuraMobEffects.PARALYSIS.get(), TensuraMobEffects.PETRIFICATION.get(), TensuraMobEffects.WEBBED.get(), TensuraMobEffects.BLACK_BURN.get(),
                TensuraMobEffects.DROWSINESS.get(), TensuraMobEffects.INFINITE_IMPRISONMENT.get(), TensuraMobEffects.LUST_EMBRACEMENT.get(),
                TensuraMobEffects.MAGIC_INTERFERENCE.get(), TensuraMobEffects.MIND_CONTROL.get(), TensuraMobEffects.MOVEMENT_INTERFERENCE.get(),
                TensuraMobEffects.OPPRESSION.get(), TensuraMobEffects.SLEEP_MODE.get(), TensuraMobEffects.SOUL_DRAIN.get(), TensuraMobEffects.SPATIAL_BLOCKADE.get(),
                TensuraMobEffects.DISINTEGRATING.get(), TensuraMobEffects.SHADOW_BIND.get()
        );
    }

    @Override
    public CaedrosGodOfConquestSkill.CaedrosAspect id() {
        return CaedrosGodOfConquestSkill.CaedrosAspect.FAMINE;
    }

    @Override
    public void onDisable(ServerPlayer owner) {
        // Does nothing unless the owner is in a server level.
        if (!(owner.m_20193_() instanceof ServerLevel level)) return;
        // Every player in the level is cleaned up regardless of distance; non-player entities are
        // only found within 512 blocks of the owner, twice the tick radius.
        for (ServerPlayer p : level.m_6907_()) {
            clearFamineFrom(p);
            restoreFoodIfStored(p);
        }
        AABB scan = owner.m_20191_().m_82400_(512.0);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, scan, x -> x.m_6084_())) {
            clearFamineFrom(e);
        }
    }

    @Override
    public void tick(ServerPlayer owner, ServerLevel level) {
        // Resolved once per tick and reused by both passes below.
        List<MobEffect> bad = BAD_EFFECTS();
        for (ServerPlayer p : level.m_6907_()) {
            // The owner is cleansed of the listed effects instead of being afflicted.
            if (p == owner) {
                removeBadEffectsOnly(p, bad);
                continue;
            }
            // The snapshot must be taken before food is zeroed; because it is only stored once,
            // later ticks cannot overwrite it with the zeroed values.
            storeFoodOnce(p);
            disableResistanceSkills(p);
            // Reapplied every tick at 60 ticks, so these effects never lapse while the aspect
            // runs.
            applyBadEffectsLikeInfection(p, bad, 60, 0);
            p.m_36324_().m_38705_(0);
            p.m_36324_().m_38717_(0.0F);
        }

        long time = level.m_46467_();
        AABB scan = owner.m_20191_().m_82400_(256.0);
        // Second pass covers players and mobs within 256 blocks, but only those with an open
        // famine window.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, scan, x -> x.m_6084_())) {
            if (e == owner) {
                removeBadEffectsOnly(e, bad);
                continue;
            }
            long until = e.getPersistentData().m_128454_(TAG_FAMINE_UNTIL);
            // A missing key reads as 0, so entities never marked skip this step.
            if (until <= time) continue;
            int stacks = Math.max(1, e.getPersistentData().m_128451_(TAG_FAMINE_STACKS));
            disableResistanceSkills(e);
            // Runs once every 20 game ticks; the amplifier is capped, e.g. 3 stacks gives 3 and 7
            // stacks gives 4.
            if ((time % 20L) == 0L) {
                int amp = Math.min(4, stacks);
                applyBadEffectsLikeInfection(e, bad, 60, amp);
            }
        }
    }

    @Override
    public void onOwnerHit(ServerPlayer owner, ServerLevel level, LivingEntity target) {
        if (target == owner) return;
        // The tally is never reset by hits, only by onDisable.
        int debuffs = target.getPersistentData().m_128451_(TAG_DEBUFFS) + 1;
        target.getPersistentData().m_128405_(TAG_DEBUFFS, debuffs);
        disableResistanceSkills(target);
        List<MobEffect> bad = BAD_EFFECTS();
        applyBadEffectsLikeInfection(target, bad, 80, 1);
        // For example, 11 hits give 1 stack and 25 give 2; each hit past ten moves the window to
        // 600 ticks from now.
        if (debuffs > 10) {
            int stacks = Math.max(1, debuffs / 10);
            target.getPersistentData().m_128405_(TAG_FAMINE_STACKS, stacks);
            target.getPersistentData().m_128356_(TAG_FAMINE_UNTIL, level.m_46467_() + 30L * 20L);
        }
    }

    @Override
    public float scaleDamage(ServerPlayer owner, float baseDamage) {
        // This aspect leaves damage unchanged.
        return baseDamage;
    }

    private static void applyBadEffectsLikeInfection(LivingEntity e, List<MobEffect> effects, int durationTicks, int amplifier) {
        for (MobEffect eff : effects) {
            if (eff == null) continue;
            // Applied with ambient and visible both false and the icon shown.
            e.m_7292_(new MobEffectInstance(eff, durationTicks, amplifier, false, false, true));
        }
    }

    private static void removeBadEffectsOnly(LivingEntity e, List<MobEffect> effects) {
        for (MobEffect eff : effects) {
            if (eff == null) continue;
            // Only the listed effects are removed; any other effects stay.
            e.m_21195_(eff);
        }
    }

    private static void clearFamineFrom(LivingEntity e) {
        removeBadEffectsOnly(e, BAD_EFFECTS());
        // Clearing the tally means the ten-hit threshold starts over after the next enable.
        e.getPersistentData().m_128473_(TAG_DEBUFFS);
        e.getPersistentData().m_128473_(TAG_FAMINE_STACKS);
        e.getPersistentData().m_128473_(TAG_FAMINE_UNTIL);
    }

    private static void storeFoodOnce(ServerPlayer p) {
        // An existing key means a snapshot is already held for this famine.
        if (p.getPersistentData().m_128441_(TAG_PRE_FOOD)) return;
        FoodData fd = p.m_36324_();
        p.getPersistentData().m_128405_(TAG_PRE_FOOD, fd.m_38702_());
        p.getPersistentData().m_128350_(TAG_PRE_SAT, fd.m_38722_());
    }

    private static void restoreFoodIfStored(ServerPlayer p) {
        if (!p.getPersistentData().m_128441_(TAG_PRE_FOOD)) return;
        int food = p.getPersistentData().m_128451_(TAG_PRE_FOOD);
        float sat = p.getPersistentData().m_128457_(TAG_PRE_SAT);
        // Values are clamped to 0 to 20 before being written back.
        p.m_36324_().m_38705_(Math.max(0, Math.min(20, food)));
        p.m_36324_().m_38717_(Math.max(0.0F, Math.min(20.0F, sat)));
        // Removing the keys lets the next famine take a fresh snapshot.
        p.getPersistentData().m_128473_(TAG_PRE_FOOD);
        p.getPersistentData().m_128473_(TAG_PRE_SAT);
    }

    private static void disableResistanceSkills(LivingEntity target) {
        try {
            SkillStorage storage = SkillAPI.getSkillsFrom(target);
            if (storage == null) return;
            // Iterates a copy so toggling skills cannot disturb the storage's own collection.
            for (ManasSkillInstance inst : List.copyOf(storage.getLearnedSkills())) {
                if (inst == null) continue;
                if (inst.getSkill().equals(ResistanceSkills.CORROSION_RESISTANCE.get())
                        || inst.getSkill().equals(ResistanceSkills.POISON_RESISTANCE.get())
                        || inst.getSkill().equals(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get())
                        || inst.getSkill().equals(ResistanceSkills.CORROSION_NULLIFICATION.get())
                        || inst.getSkill().equals(ResistanceSkills.POISON_NULLIFICATION.get())
                        || inst.getSkill().equals(ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.get())) {
                    // Marks the skill off and runs its toggle-off hook; since this repeats each
                    // tick, a target re-enabling the skill loses it again.
                    inst.setToggled(false);
                    inst.onToggleOff(target);
                }
            }
        } catch (Throwable t) {}
    }
}
