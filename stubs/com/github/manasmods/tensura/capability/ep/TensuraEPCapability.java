// Stand-in for Tensura's EP capability: each living entity's EP, current EP and spiritual health.
package com.github.manasmods.tensura.capability.ep;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class TensuraEPCapability {
    private static final Map<LivingEntity, double[]> DATA = new WeakHashMap<>();

    private static double[] of(LivingEntity e) { return DATA.computeIfAbsent(e, k -> new double[3]); }

    public static double getEP(LivingEntity e) { return of(e)[0]; }

    public static double getCurrentEP(LivingEntity e) { return of(e)[1]; }

    public static double getSpiritualHealth(LivingEntity e) { return of(e)[2]; }

    public static void setLivingEP(LivingEntity e, double v) { of(e)[0] = v; }

    public static void setCurrentLivingEP(LivingEntity e, double v) { of(e)[1] = v; }

    public static void setSpiritualHealth(LivingEntity e, double v) { of(e)[2] = v; }

    public static void reset(LivingEntity e) { DATA.remove(e); }
}
