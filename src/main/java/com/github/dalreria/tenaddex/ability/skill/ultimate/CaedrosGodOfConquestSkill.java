/*
 * Runs one of four Caedros aspects at a time for a skill owner. The chosen aspect's enum name is
 * stored in the owner's persistent data, and each hook looks it up and maps it to that aspect's
 * shared singleton. Skill ticks are passed to the aspect's tick, and hits let the aspect rescale
 * the damage and then react. Releasing the skill either lets the aspect replace the bang or fires
 * a plain explosion ahead of the owner. A Forge death listener lets the death aspect revive a
 * dying player or record any other death.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate;

import com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects.ControlAspect;
import com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects.DeathAspect;
import com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects.FamineAspect;
import com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects.WarAspect;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One aspect at a time, kept in the owner's persistent data. The aspects are stateless singletons.
 */
@Mod.EventBusSubscriber(modid = "tenaddex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaedrosGodOfConquestSkill extends Skill {

    /**
     * Key in the owner's persistent data; it holds an enum constant name, or is absent when no
     * aspect is on.
     */
    private static final String TAG_ASPECT = "TenaddexCaedrosAspect";

    /**
     * Constant names are what gets stored, so renaming one makes getActiveAspect's valueOf throw
     * on tags saved with the old name.
     */
    public enum CaedrosAspect { CONTROL, FAMINE, WAR, DEATH }

    /**
     * Contract for every aspect singleton; the skill hooks here call it only on the server, with
     * the owner as a ServerPlayer.
     */
    public interface ICaedrosAspect {
        CaedrosAspect id();
        default void onEnable(ServerPlayer owner) {}
        void onDisable(ServerPlayer owner);
        void tick(ServerPlayer owner, ServerLevel level);
        /**
         * Returns the damage to use in place of baseDamage for a hit the owner deals; returning
         * baseDamage leaves the hit unchanged.
         */
        float scaleDamage(ServerPlayer owner, float baseDamage);
        default void onOwnerHit(ServerPlayer owner, ServerLevel level, LivingEntity target) {}
        /** True when the aspect made its own bang instead of the plain one. */
        default boolean overrideBang(ServerPlayer owner, ServerLevel level, long chargeMs) { return false; }
    }

    public CaedrosGodOfConquestSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    /* ------------------ Aspect state ------------------ */

    private static ICaedrosAspect of(CaedrosAspect a) {
        // The switch expression covers every constant with no default, so adding an aspect without
        // a case here fails to compile.
        return switch (a) {
            case CONTROL -> ControlAspect.INSTANCE;
            case FAMINE -> FamineAspect.INSTANCE;
            case WAR -> WarAspect.INSTANCE;
            case DEATH -> DeathAspect.INSTANCE;
        };
    }

    /** Null when no aspect is set (OFF). */
    public static CaedrosAspect getActiveAspect(ServerPlayer owner) {
        String s = owner.getPersistentData().m_128461_(TAG_ASPECT);
        // Any stored text that is not exactly one of the constant names makes valueOf throw
        // IllegalArgumentException.
        return s.isEmpty() ? null : CaedrosAspect.valueOf(s);
    }

    /** Null clears it. The old aspect's onDisable runs first, then the new one's onEnable. */
    public static void setActiveAspect(ServerPlayer owner, CaedrosAspect aspect) {
        // Setting the aspect that is already active still runs its onDisable and then its onEnable
        // again, e.g. WAR to WAR.
        CaedrosAspect old = getActiveAspect(owner);
        if (old != null) of(old).onDisable(owner);
        if (aspect == null) {
            // Removing the key, rather than storing anything, is what makes getActiveAspect report
            // null afterwards.
            owner.getPersistentData().m_128473_(TAG_ASPECT);
            return;
        }
        owner.getPersistentData().m_128359_(TAG_ASPECT, aspect.name());
        of(aspect).onEnable(owner);
    }

    public static void setControlLockedSkill(ServerPlayer owner, String id) {
        ControlAspect.setLockedSkill(owner, id);
    }

    /* ------------------ EP ------------------ */

    public static double getEP(ServerPlayer p) {
        return TensuraEPCapability.getEP(p);
    }

    /** Sets living and current EP together, as Ouroboros's EP lock does. */
    public static void setEP(ServerPlayer p, double value) {
        TensuraEPCapability.setLivingEP(p, value);
        TensuraEPCapability.setCurrentLivingEP(p, value);
    }

    /* ------------------ Skill hooks ------------------ */

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking is never gated here, so onTick runs on every skill tick and the active aspect
        // ticks with it.
        return true;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        // Client-side calls and non-player owners are ignored; aspects need both a ServerPlayer
        // and its ServerLevel.
        if (!(living instanceof ServerPlayer owner) || !(owner.f_19853_ instanceof ServerLevel level)) return;
        CaedrosAspect a = getActiveAspect(owner);
        if (a != null) of(a).tick(owner, level);
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        if (!(entity instanceof ServerPlayer owner) || !(owner.f_19853_ instanceof ServerLevel level)) return;
        CaedrosAspect a = getActiveAspect(owner);
        if (a == null) return;
        // The aspect rescales the amount before onOwnerHit runs, so the event already carries the
        // scaled damage when the target reaction happens.
        event.setAmount(of(a).scaleDamage(owner, event.getAmount()));
        of(a).onOwnerHit(owner, level, event.getEntity());
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (!(entity instanceof ServerPlayer owner) || !(owner.f_19853_ instanceof ServerLevel level)) return;
        // Held ticks become milliseconds at 50 ms a tick: 60 ticks held gives 3000 ms.
        long chargeMs = heldTicks * 50L;
        CaedrosAspect a = getActiveAspect(owner);
        // An aspect that returns true from overrideBang has made its own effect, so the plain
        // explosion is skipped.
        if (a != null && of(a).overrideBang(owner, level, chargeMs)) return;
        // Plain bang: 5 blocks ahead, radius grows 1 per second held (2 to 8), breaks no blocks.
        Vec3 at = owner.m_20182_().m_82549_(owner.m_20154_().m_82490_(5.0));
        // Radius is min(8, 2 + ms / 1000): 3000 ms gives 5.0, and anything from 6000 ms (120
        // ticks) up is capped at 8.0.
        level.m_46511_(owner, at.f_82479_, at.f_82480_, at.f_82481_,
                Math.min(8.0F, 2.0F + chargeMs / 1000.0F), Explosion.BlockInteraction.NONE);
    }

    /* ------------------ Deaths feed DEATH ------------------ */

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Deaths on the client are ignored, so revival and death tracking run once, on the server.
        if (!(dead.f_19853_ instanceof ServerLevel level)) return;
        // A revived player has the death cancelled and is not passed to onAnythingDied; every
        // other death, players included when no revive happens, is.
        if (dead instanceof ServerPlayer p && DeathAspect.tryRevive(p)) {
            event.setCanceled(true);
            return;
        }
        DeathAspect.onAnythingDied(level, dead);
    }
}
