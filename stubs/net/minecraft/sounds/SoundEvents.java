// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent("block.beacon.activate");
    public static final SoundEvent f_11738_ = new SoundEvent("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = new SoundEvent("block.beacon.power_select");
    public static final SoundEvent f_11860_ = new SoundEvent("block.end_portal.spawn");
    public static final SoundEvent f_12090_ = new SoundEvent("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12497_ = new SoundEvent("ui.toast.in");
    public static final SoundEvent f_12563_ = new SoundEvent("entity.wither.spawn");
}
