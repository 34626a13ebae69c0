// Stand-in for Minecraft's MobEffects: the vanilla effects the mod uses (registered by ForgeRegistries).
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19594_ = new MobEffect(); // bad_omen
    public static final MobEffect f_19596_ = new MobEffect(); // speed
    public static final MobEffect f_19597_ = new MobEffect(); // slowness
    public static final MobEffect f_19600_ = new MobEffect(); // strength
    public static final MobEffect f_19603_ = new MobEffect(); // jump_boost
    public static final MobEffect f_19605_ = new MobEffect(); // regeneration
    public static final MobEffect f_19606_ = new MobEffect(); // resistance
    public static final MobEffect f_19611_ = new MobEffect(); // night_vision
    public static final MobEffect f_19612_ = new MobEffect(); // hunger
    public static final MobEffect f_19613_ = new MobEffect(); // weakness
}
