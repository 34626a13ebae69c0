/*
 * Runs the DEATH aspect around soul points held in the Tensura player capability. When something
 * dies, every player in the level with DEATH active gains souls: half of a dead player's souls, or
 * an amount based on a dead mob's maximum health. That owner also gets a replica of a dead
 * non-player spawned at their position and tagged with their UUID. Each tick call pulls that
 * owner's tagged replicas that have strayed back behind them. Souls raise the owner's damage by
 * 10% per 10,000, and tryRevive spends 100,000 of them to restore the owner.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DeathAspect implements CaedrosGodOfConquestSkill.ICaedrosAspect {

    public static final DeathAspect INSTANCE = new DeathAspect();

    /**
     * Spent in full on each revive.
     */
    private static final int REVIVE_COST_SOUL_POINTS = 100_000;

    /**
     * This key holds the owning player's UUID in a replica's persistent data, and tick filters
     * replicas by it.
     */
    private static final String TAG_REPLICA_OWNER = "TenaddexReplicaOwner";

    private DeathAspect() {}

    @Override
    public CaedrosGodOfConquestSkill.CaedrosAspect id() {
        return CaedrosGodOfConquestSkill.CaedrosAspect.DEATH;
    }

    @Override
    public void onEnable(ServerPlayer owner) {
        // no enable message spam
    }

    @Override
    public void onDisable(ServerPlayer owner) {
        // no-op
    }

    /* ------------------ Soul Point Helpers ------------------ */

    public static int getSouls(ServerPlayer p) {
        // A one-element array lets the lambda write the result; the value stays 0 when the
        // capability is absent.
        final int[] out = {0};
        TensuraPlayerCapability.getFrom(p).ifPresent(cap -> out[0] = cap.getSoulPoints());
        return out[0];
    }

    public static void setSouls(ServerPlayer p, int value) {
        // Negative values are stored as 0, and nothing happens when the capability is absent.
        TensuraPlayerCapability.getFrom(p).ifPresent(cap -> cap.setSoulPoints(Math.max(0, value)));
    }

    public static void addSouls(ServerPlayer p, int amount) {
        // Zero or negative amounts are ignored, so addSouls never lowers the count.
        if (amount <= 0) return;
        TensuraPlayerCapability.getFrom(p).ifPresent(cap ->
                cap.setSoulPoints(Math.max(0, cap.getSoulPoints() + amount))
        );
    }

    /* ------------------ Damage scaling ------------------ */

    @Override
    public float scaleDamage(ServerPlayer owner, float baseDamage) {
        int souls = getSouls(owner);
        // For example, 25,000 souls give a multiplier of 1.25, turning 8 damage into 10.
        double mult = 1.0 + 0.10 * (souls / 10000.0); // +10% per 10k
        return (float) (baseDamage * mult);
    }

    /* ------------------ Revive ------------------ */

    public static boolean tryRevive(ServerPlayer owner) {
        CaedrosGodOfConquestSkill.CaedrosAspect active = CaedrosGodOfConquestSkill.getActiveAspect(owner);
        // A revive is only attempted while DEATH is the active aspect.
        if (active != CaedrosGodOfConquestSkill.CaedrosAspect.DEATH) return false;

        int souls = getSouls(owner);
        // At least 100,000 souls are needed; with 120,000, the owner is left with 20,000.
        if (souls < REVIVE_COST_SOUL_POINTS) return false;

        setSouls(owner, souls - REVIVE_COST_SOUL_POINTS);

        // Health is set to maximum health after the souls are spent.
        owner.m_21153_(owner.m_21233_());
        TensuraEPCapability.setSpiritualHealth(owner, TensuraEPCapability.getSpiritualHealth(owner));
        owner.m_20095_();
        owner.m_21219_();

        owner.m_213846_(Component.m_237113_("DEATH: Revived using " + REVIVE_COST_SOUL_POINTS + " Soul Points.")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));

        return true;
    }

    /* ------------------ Death trigger (callable by events) ------------------ */

    public static void onAnythingDied(ServerLevel level, LivingEntity dead) {
        // Each owner with DEATH active is handled in turn, so a dead player with 1,000 souls loses
        // 500 to the first owner and 250 to the second.
        for (ServerPlayer owner : level.m_6907_()) {
            CaedrosGodOfConquestSkill.CaedrosAspect a = CaedrosGodOfConquestSkill.getActiveAspect(owner);
            if (a != CaedrosGodOfConquestSkill.CaedrosAspect.DEATH) continue;

            if (dead instanceof ServerPlayer victim) {
                int victimSouls = getSouls(victim);
                // Integer halving means a victim with 1 soul loses nothing.
                int steal = victimSouls / 2;
                if (steal > 0) {
                    setSouls(victim, victimSouls - steal);
                    addSouls(owner, steal);
                }
            } else {
                // Maximum health times 200, kept between 50 and 50,000: 20 health gives 4,000, 0.1
                // gives 50, and 300 gives 50,000.
                int mobSouls = Mth.m_14045_((int) (dead.m_21233_() * 200.0F), 50, 50000);
                addSouls(owner, mobSouls);
            }

            // This is also called for dead players, but spawnReplica returns early for them.
            spawnReplica(level, owner, dead);

        }
    }

    private static void spawnReplica(ServerLevel level, ServerPlayer owner, LivingEntity dead) {
        if (dead instanceof ServerPlayer) return;

        EntityType<?> type = dead.m_6095_();
        LivingEntity clone = (LivingEntity) type.m_20615_(level);
        if (clone == null) return;

        // Copy NBT (effects, misc); the health is restored to full below
        CompoundTag tag = new CompoundTag();
        dead.m_20240_(tag);
        // The clone takes on the dead entity's saved state before its name and position are set,
        // but a fresh UUID, since the dead entity is still in the level.
        clone.m_20258_(tag);
        clone.m_20084_(UUID.randomUUID());
        clone.m_21153_(clone.m_21233_());

        // Mark it as a replica
        clone.m_6593_(Component.m_237113_(dead.m_7755_().getString() + " (Replica)")
                .m_130940_(ChatFormatting.DARK_RED));
        clone.m_20340_(true);

        // The clone is placed at the owner's position and facing.
        clone.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());

        level.m_7967_(clone);

        // Store owner id so we follow only the owner's replicas
        clone.getPersistentData().m_128362_(TAG_REPLICA_OWNER, owner.m_20148_());
    }

    @Override
    public void tick(ServerPlayer owner, ServerLevel level) {
        // The search box is the owner's bounding box grown by 64 blocks on every side, and the
        // filter keeps only entities that have the owner tag.
        var replicas = level.m_6443_(
                LivingEntity.class,
                owner.m_20191_().m_82400_(64.0),
                e -> e.getPersistentData().m_128403_(TAG_REPLICA_OWNER)
        );

        for (LivingEntity e : replicas) {
            // Replicas tagged with another owner's UUID are skipped.
            if (!owner.m_20148_().equals(e.getPersistentData().m_128342_(TAG_REPLICA_OWNER))) continue;
            // The distance is squared, so 16.0 means within 4 blocks.
            if (e.m_20280_(owner) <= 16.0) continue; // already close

            // The replica is moved 1.2 blocks opposite the look direction on the horizontal axes,
            // at the owner's height; an owner facing +z puts it at z minus 1.2.
            e.m_6021_(
                    owner.m_20185_() - owner.m_20154_().f_82479_ * 1.2,
                    owner.m_20186_(),
                    owner.m_20189_() - owner.m_20154_().f_82481_ * 1.2
            );
        }
    }
}
