// Stand-in for Minecraft's Entity: position, rotation, motion, UUID, name, persistent data and saving.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public Level f_19853_;
    public int f_19797_;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private Component customName;
    private boolean removed;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public abstract Packet<?> m_5654_();

    /**
     * Only counts the tick, while the game's entity tick also handles fire, portals and fluids.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public EntityType<?> m_6095_() { return type; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID id) { uuid = id; }

    public Level m_9236_() { return f_19853_; }

    public Level m_20193_() { return f_19853_; }

    public MinecraftServer m_20194_() { return f_19853_.m_7654_(); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 v) { deltaMovement = v; }

    public float m_20206_() { return type.getHeight(); }

    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** The unit vector the entity looks along (yaw 0 looks to +z, positive pitch looks down). */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20280_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_6593_(Component name) { customName = name; }

    /**
     * The flag is dropped, where the game stores it so that the name shows above the entity.
     */
    public void m_20340_(boolean visible) {}

    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.getDescription()); }

    /** This stand-in has no fire, so there is nothing to put out. */
    public void m_20095_() {}

    public void m_213846_(Component message) {}

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_6074_() { m_146870_(); }

    public void m_146870_() { removed = true; }

    public boolean isRemoved() { return removed; }

    public boolean m_6084_() { return !removed; }

    public CommandSourceStack m_20203_() {
        // Permission level is always 0, even for a player, where the game uses the entity's own
        // level, which is higher for operators.
        return new CommandSourceStack(m_20194_(), this, 0, false);
    }

    /** Saves like the game: the type id, then everything saveWithoutId writes. */
    public boolean m_20223_(CompoundTag tag) {
        tag.m_128359_("id", EntityType.m_20613_(type).toString());
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position and rotation are written as separate X, Y, Z, YRot and XRot values, where the
        // game writes Pos and Rotation lists and also Motion.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        // The name is stored as plain text, where the game stores the component as JSON.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }
}
