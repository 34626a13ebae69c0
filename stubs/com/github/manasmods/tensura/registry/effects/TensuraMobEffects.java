// Stand-in for Tensura's mob effects, registered under tensura:<name>.
package com.github.manasmods.tensura.registry.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tensura");
    /**
     * Each effect here is built by the plain MobEffect constructor rather than by an effect class
     * of its own, unlike Tensura, where effects such as paralysis or fatal poison have their own
     * behaviour.
     */
    public static final RegistryObject<MobEffect> BURDEN = EFFECTS.register("burden", MobEffect::new);
    public static final RegistryObject<MobEffect> CHILL = EFFECTS.register("chill", MobEffect::new);
    public static final RegistryObject<MobEffect> CORROSION = EFFECTS.register("corrosion", MobEffect::new);
    public static final RegistryObject<MobEffect> CURSE = EFFECTS.register("curse", MobEffect::new);
    public static final RegistryObject<MobEffect> FATAL_POISON = EFFECTS.register("fatal_poison", MobEffect::new);
    public static final RegistryObject<MobEffect> FEAR = EFFECTS.register("fear", MobEffect::new);
    public static final RegistryObject<MobEffect> FRAGILITY = EFFECTS.register("fragility", MobEffect::new);
    public static final RegistryObject<MobEffect> FROST = EFFECTS.register("frost", MobEffect::new);
    public static final RegistryObject<MobEffect> HOLY_DAMAGE = EFFECTS.register("holy_damage", MobEffect::new);
    public static final RegistryObject<MobEffect> INFECTION = EFFECTS.register("infection", MobEffect::new);
    public static final RegistryObject<MobEffect> INSANITY = EFFECTS.register("insanity", MobEffect::new);
    public static final RegistryObject<MobEffect> MAGICULE_POISON = EFFECTS.register("magicule_poison", MobEffect::new);
    public static final RegistryObject<MobEffect> PARALYSIS = EFFECTS.register("paralysis", MobEffect::new);
    public static final RegistryObject<MobEffect> PETRIFICATION = EFFECTS.register("petrification", MobEffect::new);
    public static final RegistryObject<MobEffect> WEBBED = EFFECTS.register("webbed", MobEffect::new);
    public static final RegistryObject<MobEffect> BLACK_BURN = EFFECTS.register("black_burn", MobEffect::new);
    public static final RegistryObject<MobEffect> DROWSINESS = EFFECTS.register("drowsiness", MobEffect::new);
    public static final RegistryObject<MobEffect> INFINITE_IMPRISONMENT = EFFECTS.register("infinite_imprisonment", MobEffect::new);
    public static final RegistryObject<MobEffect> LUST_EMBRACEMENT = EFFECTS.register("lust_embracement", MobEffect::new);
    public static final RegistryObject<MobEffect> MAGIC_INTERFERENCE = EFFECTS.register("magic_interference", MobEffect::new);
    public static final RegistryObject<MobEffect> MIND_CONTROL = EFFECTS.register("mind_control", MobEffect::new);
    public static final RegistryObject<MobEffect> MOVEMENT_INTERFERENCE = EFFECTS.register("movement_interference", MobEffect::new);
    public static final RegistryObject<MobEffect> OPPRESSION = EFFECTS.register("oppression", MobEffect::new);
    public static final RegistryObject<MobEffect> SLEEP_MODE = EFFECTS.register("sleep_mode", MobEffect::new);
    public static final RegistryObject<MobEffect> SOUL_DRAIN = EFFECTS.register("soul_drain", MobEffect::new);
    public static final RegistryObject<MobEffect> SPATIAL_BLOCKADE = EFFECTS.register("spatial_blockade", MobEffect::new);
    public static final RegistryObject<MobEffect> DISINTEGRATING = EFFECTS.register("disintegrating", MobEffect::new);
    public static final RegistryObject<MobEffect> SHADOW_BIND = EFFECTS.register("shadow_bind", MobEffect::new);
}
