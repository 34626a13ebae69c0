package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Particle shapes shared by the Ainz spells; server side only, never instantiated.
 */
public final class AinzSpellEffects {
    private AinzSpellEffects() {}

    // enchant glyphs
    public static final ParticleOptions GLYPH = ParticleTypes.f_123809_;

    /**
     * Sends `rings` flat circles of `points` particles each round center; ring i of n has radius
     * radius * (i + 1) / n, so the last one is at the full radius.
     */
    public static void multiRings(ServerLevel level, Vec3 center, double radius, int rings, int points, ParticleOptions particle) {
        for (int i = 0; i < rings; i++) {
            double r = radius * (i + 1) / rings;
            for (int j = 0; j < points; j++) {
                double a = Math.PI * 2.0 * j / points;
                level.m_8767_(particle, center.f_82479_ + r * Math.cos(a), center.f_82480_, center.f_82481_ + r * Math.sin(a), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    // rings round the caster when the Longinus list opens
    public static void longinusOpen(ServerLevel level, Vec3 pos) {
        multiRings(level, pos.m_82520_(0.0, 0.1, 0.0), 3.0, 3, 48, GLYPH);
    }

    // rings under caster and target, and a line between them at chest height
    public static void longinusConfirm(ServerLevel level, Vec3 from, Vec3 to) {
        multiRings(level, from.m_82520_(0.0, 0.1, 0.0), 2.5, 2, 40, GLYPH);
        multiRings(level, to.m_82520_(0.0, 0.1, 0.0), 2.5, 2, 40, GLYPH);
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int n = (int) (Math.sqrt(dx * dx + dy * dy + dz * dz) * 2.0) + 1; // two per block
        for (int i = 0; i <= n; i++) {
            double t = (double) i / n;
            level.m_8767_(GLYPH, from.f_82479_ + dx * t, from.f_82480_ + dy * t + 1.0, from.f_82481_ + dz * t, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
