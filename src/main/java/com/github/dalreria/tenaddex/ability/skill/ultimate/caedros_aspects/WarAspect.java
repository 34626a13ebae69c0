/*
 * Runs the war aspect of the conquest skill, which works on EP read and written through the skill
 * class. On enable the owner's EP is saved as a base; each tick, other players whose EP is under a
 * tenth of the owner's are marked conquered and debuffed, and half their EP is added to the owner
 * as a gain on top of that base. Once every other player is conquered, the owner enters total war
 * with EP at fifty times the base, which also unlocks a destructive ray in place of the normal
 * bang. Disabling clears the flags and puts the base EP back.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.caedros_aspects;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class WarAspect implements CaedrosGodOfConquestSkill.ICaedrosAspect {
    public static final WarAspect INSTANCE = new WarAspect();
    /**
     * Keys: a conquered flag on victims, plus the owner's running gain total, saved base EP and
     * total-war flag.
     */
    private static final String TAG_CONQUERED = "TenaddexConquered";
    private static final String TAG_TEMP_EP = "TenaddexWarTempEP";
    private static final String TAG_EP_BASE = "TenaddexWarOwnerBaseEP";
    private static final String TAG_TOTAL_WAR = "TenaddexCaedrosTotalWar";

    private WarAspect() {}

    @Override
    public CaedrosGodOfConquestSkill.CaedrosAspect id() {
        return CaedrosGodOfConquestSkill.CaedrosAspect.WAR;
    }

    @Override
    public void onEnable(ServerPlayer owner) {
        // Remember the starting EP so temporary gains can be reverted
        owner.getPersistentData().m_128347_(TAG_EP_BASE, CaedrosGodOfConquestSkill.getEP(owner));
        // Resets the gain total and the flag so a new enable starts clean.
        owner.getPersistentData().m_128347_(TAG_TEMP_EP, 0.0D);
        owner.getPersistentData().m_128379_(TAG_TOTAL_WAR, false);
    }

    @Override
    public void onDisable(ServerPlayer owner) {
        owner.getPersistentData().m_128379_(TAG_TOTAL_WAR, false);
        owner.getPersistentData().m_128473_(TAG_TEMP_EP);
        // The base is restored only if it is positive, so an owner with no recorded EP keeps
        // whatever EP they have.
        if (owner.getPersistentData().m_128441_(TAG_EP_BASE)) {
            double base = owner.getPersistentData().m_128459_(TAG_EP_BASE);
            if (base > 0.0D) {
                CaedrosGodOfConquestSkill.setEP(owner, base);
            }
        }
    }

    @Override
    public void tick(ServerPlayer owner, ServerLevel level) {
        // Magicule conquest (steal EP from others below threshold with temporary gains)
        double ownerEp = CaedrosGodOfConquestSkill.getEP(owner);
        // For example, an owner with 10000 EP conquers anyone under 1000; a victim at 800 adds 400
        // to this tick's gain.
        double threshold = ownerEp * 0.10D; // <10% of current EP
        boolean everyoneConquered = true;
        double tempGain = 0.0D;
        int otherPlayers = 0;
        for (ServerPlayer p : level.m_6907_()) {
            if (p == owner) continue;
            otherPlayers++;
            double ep = CaedrosGodOfConquestSkill.getEP(p);
            // Debuffs last 60 ticks and are refreshed each tick while the victim stays below the
            // threshold; one effect is also removed.
            if (ep < threshold) {
                p.getPersistentData().m_128379_(TAG_CONQUERED, true);
                p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 4, false, false, true));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, true));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 60, 4, false, false, true));
                p.m_21195_(MobEffects.f_19605_);
                // Steal 50% of their current EP temporarily
                tempGain += ep * 0.50D;
            } else {
                p.getPersistentData().m_128379_(TAG_CONQUERED, false);
                everyoneConquered = false;
            }
            if (!p.getPersistentData().m_128471_(TAG_CONQUERED)) everyoneConquered = false;
        }
        // A zero base (no EP at enable) takes the current EP, so the branches below measure from it.
        if (owner.getPersistentData().m_128459_(TAG_EP_BASE) <= 0.0D) {
            owner.getPersistentData().m_128347_(TAG_EP_BASE, ownerEp);
        }
        if (tempGain > 0.0D) {
            // The branches below replace this within the same tick: base + gain, or the total-war EP.
            CaedrosGodOfConquestSkill.setEP(owner, ownerEp + tempGain);
            // Running total of gains across ticks; reset on enable and removed on disable.
            owner.getPersistentData().m_128347_(TAG_TEMP_EP, owner.getPersistentData().m_128459_(TAG_TEMP_EP) + tempGain);
        }
        // With no other players in the level, total war cannot start.
        if (otherPlayers <= 0) {
            everyoneConquered = false;
        }
        if (everyoneConquered) {
            owner.getPersistentData().m_128379_(TAG_TOTAL_WAR, true);
            // A base still zero means the owner has no EP. For example, a base of 2000 sets EP to
            // 100000.
            double base = owner.getPersistentData().m_128459_(TAG_EP_BASE);
            if (base <= 0.0D) base = ownerEp;
            CaedrosGodOfConquestSkill.setEP(owner, base * 50.0D);
            owner.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 4, false, false, true));
        } else {
            owner.getPersistentData().m_128379_(TAG_TOTAL_WAR, false);
            double base = owner.getPersistentData().m_128459_(TAG_EP_BASE);
            if (base > 0.0D) {
                // EP is rebuilt from the base every tick, so gains do not compound: a base of 5000
                // with a 400 gain gives 5400, and losing the victim returns it to 5000.
                CaedrosGodOfConquestSkill.setEP(owner, base + tempGain);
            }
        }
    }

    @Override
    public float scaleDamage(ServerPlayer owner, float baseDamage) {
        double ownerEp = CaedrosGodOfConquestSkill.getEP(owner);
        // One point of bonus per 5000 EP, e.g. 100000 EP adds 20 damage.
        float bonus = (float)(ownerEp / 5000.0D);
        return baseDamage + bonus;
    }

    @Override
    public boolean overrideBang(ServerPlayer owner, ServerLevel level, long chargeMs) {
        // Returning false outside total war leaves the bang to its normal handling.
        if (!owner.getPersistentData().m_128471_(TAG_TOTAL_WAR)) return false;
        // Omni-ray: massive line of blocks in looking direction
        Vec3 start = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.65, 0);
        Vec3 dir = owner.m_20154_().m_82541_();
        int depthForward = 200; // blocks
        int radius = 15; // beam radius
        // Kill everything in a large box along the ray
        AABB box = owner.m_20191_().m_82400_(3.0)
                .m_82363_(dir.f_82479_ * depthForward, dir.f_82480_ * depthForward, dir.f_82481_ * depthForward);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, x -> x.m_6084_() && x != owner)) {
            // Deals the largest float damage to every living entity in the box except the owner.
            e.m_6469_(DamageSource.f_19317_, Float.MAX_VALUE);
        }
        // 201 sample points one block apart, each the centre of a radius-15 sphere of blocks.
        for (int i = 0; i <= depthForward; i++) {
            Vec3 c = start.m_82549_(dir.m_82490_(i));
            int cx = Mth.m_14107_(c.f_82479_), cy = Mth.m_14107_(c.f_82480_), cz = Mth.m_14107_(c.f_82481_);
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // Sphere test, e.g. offsets (10, 10, 5) give 225, exactly on the edge and
                        // included.
                        if (dx*dx + dy*dy + dz*dz <= radius*radius) {
                            BlockPos bp = new BlockPos(cx + dx, cy + dy, cz + dz);
                            // Positions that are not loaded are skipped, and so is air.
                            if (!level.m_46749_(bp)) continue;
                            BlockState st = level.m_8055_(bp);
                            if (st.m_60795_()) continue;
                            // Flag 3 makes the change update neighbours and reach clients.
                            level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
        level.m_5594_(null, owner.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 6.0f, 0.6f);
        // True tells the caller the bang was handled here.
        return true;
    }
}
