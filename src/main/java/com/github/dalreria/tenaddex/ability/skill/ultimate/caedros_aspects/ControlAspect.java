/*
 * Runs the CONTROL aspect as one shared instance whose per-player state lives in the owner's
 * persistent data. onEnable lists the owner's learned ultimate skill ids as clickable chat lines
 * that run the lock command, followed by an OFF entry. setLockedSkill stores or clears the chosen
 * id, and getLockedSkill reads it back. Each tick call finds players below 0.5% of the owner's EP,
 * forces them into spiritual form, and adds 1% of their EP to the owner's EP and to a running
 * leech total. onDisable removes both stored values.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ControlAspect implements CaedrosGodOfConquestSkill.ICaedrosAspect {

    /**
     * The constructor is private, so this is the only instance, and no per-player state is kept in
     * fields.
     */
    public static final ControlAspect INSTANCE = new ControlAspect();

    // Persist locked skill id per-owner
    private static final String TAG_LOCKED_SKILL = "TenaddexControlLockedSkill";
    /**
     * The running total of EP that tick has added; only onDisable removes it.
     */
    private static final String TAG_CONTROL_LEECH = "TenaddexControlLeechEP";

    /* ------------------ Identity ------------------ */

    private ControlAspect() {}

    @Override
    public CaedrosGodOfConquestSkill.CaedrosAspect id() {
        return CaedrosGodOfConquestSkill.CaedrosAspect.CONTROL;
    }

    /* ------------------ Enable / Disable ------------------ */

    @Override
    public void onEnable(ServerPlayer owner) {
        owner.m_213846_(Component.m_237113_("CONTROL: Select an ULTIMATE skill to LOCK (click):")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD));

        // Build the list from learned ultimates (clickable)
        Set<String> ultimateIds = collectOwnedUltimateSkillIds(owner);

        // With no ultimates found, the owner still gets the OFF entry below.
        if (ultimateIds.isEmpty()) {
            owner.m_213846_(Component.m_237113_("No learned ULTIMATE skills found.").m_130940_(ChatFormatting.GRAY));
        } else {
            // The LinkedHashSet keeps the storage's iteration order and has already dropped
            // duplicate ids.
            for (String id : ultimateIds) {
                sendLockOption(owner, id);
            }
        }

        // OFF is always offered; setLockedSkill treats it, in any letter case, as a request to
        // clear the lock.
        sendLockOption(owner, "OFF");
    }

    @Override
    public void onDisable(ServerPlayer owner) {
        // Both keys are removed, so re-enabling starts with no lock and a zero leech total.
        owner.getPersistentData().m_128473_(TAG_LOCKED_SKILL);
        owner.getPersistentData().m_128473_(TAG_CONTROL_LEECH);
        owner.m_213846_(Component.m_237113_("CONTROL: OFF (auto-unlocked).").m_130940_(ChatFormatting.GRAY));
    }

    private void sendLockOption(ServerPlayer owner, String skillId) {
        // Each line has a hover tooltip and a RUN_COMMAND click event, so clicking makes the
        // player's client send "/caedros control_lock " followed by the id.
        Component line = Component.m_237113_(" - " + skillId)
                .m_130940_(ChatFormatting.LIGHT_PURPLE)
                .m_130938_(style -> style
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_("Click to lock " + skillId)))
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                "/caedros control_lock " + skillId)));

        owner.m_213846_(line);
    }

    /* ------------------ Tick / Mechanics ------------------ */

    @Override
    public void tick(ServerPlayer owner, ServerLevel level) {
        // Players below 0.5% of the owner's EP are forced into spiritual form and leeched
        double ownerEp = CaedrosGodOfConquestSkill.getEP(owner);
        // For example, an owner with 1,000,000 EP gets a threshold of 5,000, and a player with
        // 4,000 EP then adds 40 EP.
        double threshold = ownerEp * 0.005;

        double gainedThisTick = 0.0;

        for (ServerPlayer p : level.m_6907_()) {
            // Compared by reference, so only the owner's own entity is skipped.
            if (p == owner) continue;

            double ep = CaedrosGodOfConquestSkill.getEP(p);
            // The comparison is strict, so a player with exactly the threshold EP is left alone.
            if (ep < threshold) {
                // Spiritual form is set and synced only if the capability is present, but the EP
                // gain below counts either way.
                TensuraPlayerCapability.getFrom(p).ifPresent(cap -> {
                    cap.setSpiritualForm(true);
                    TensuraPlayerCapability.sync(p);
                });

                // Leech 1% of their EP per tick
                gainedThisTick += ep * 0.01;
            }
        }

        // The gains are summed and written once, added to the EP read before the loop.
        if (gainedThisTick > 0) {
            CaedrosGodOfConquestSkill.setEP(owner, ownerEp + gainedThisTick); // no cap by default
            owner.getPersistentData().m_128347_(TAG_CONTROL_LEECH,
                    owner.getPersistentData().m_128459_(TAG_CONTROL_LEECH) + gainedThisTick);
        }
    }

    @Override
    public float scaleDamage(ServerPlayer owner, float baseDamage) {
        // No damage change
        return baseDamage;
    }

    /* ------------------ Skill lock API ------------------ */

    public static String getLockedSkill(ServerPlayer owner) {
        // A missing or blank value comes back as null, so callers test for null to mean no lock.
        String s = owner.getPersistentData().m_128461_(TAG_LOCKED_SKILL);
        return (s == null || s.isBlank()) ? null : s;
    }

    public static void setLockedSkill(ServerPlayer owner, String id) {
        // A null, blank or OFF id clears the lock; any other id is stored as given, with no check
        // that the player owns it.
        if (id == null || id.isBlank() || "OFF".equalsIgnoreCase(id)) {
            owner.getPersistentData().m_128473_(TAG_LOCKED_SKILL);
            owner.m_213846_(Component.m_237113_("CONTROL: Skill lock cleared.").m_130940_(ChatFormatting.GRAY));
            return;
        }

        // This overwrites any earlier lock, so at most one skill is locked at a time.
        owner.getPersistentData().m_128359_(TAG_LOCKED_SKILL, id);
        owner.m_213846_(Component.m_237113_("CONTROL: Locked skill -> " + id).m_130940_(ChatFormatting.DARK_PURPLE));
    }

    /**
     * Returns each skill's registry key as a string such as namespace:path.
     */
    private static Set<String> collectOwnedUltimateSkillIds(ServerPlayer owner) {
        Set<String> out = new LinkedHashSet<>();

        SkillStorage storage = SkillAPI.getSkillsFrom(owner);
        // A null storage gives an empty set, which makes onEnable show the no-skills line.
        if (storage == null) return out;

        // Iterate over a copy of the learned skills
        List<ManasSkillInstance> learned = List.copyOf(storage.getLearnedSkills());

        // Null instances, null skills, non-ultimates and skills with no registry key are skipped.
        for (ManasSkillInstance inst : learned) {
            if (inst == null) continue;

            ManasSkill manas = inst.getSkill();
            if (manas == null) continue;

            if (!isUltimate(manas)) continue;

            ResourceLocation key = SkillAPI.getSkillRegistry().getKey(manas);
            if (key == null) continue;

            out.add(key.toString());
        }

        return out;
    }

    private static boolean isUltimate(ManasSkill manas) {
        // getType is tried first; if it throws, a reflective getSkillType is tried, and any
        // failure or a non-Skill gives false.
        if (manas instanceof Skill ts) {
            try {
                return ts.getType() == Skill.SkillType.ULTIMATE;
            } catch (Throwable t) {
                try {
                    return ts.getClass()
                            .getMethod("getSkillType")
                            .invoke(ts) == Skill.SkillType.ULTIMATE;
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }
}
