// Stand-in for Minecraft's Level: a flat world (stone below y=64), its entities, time, game rules, sounds and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(new ResourceLocation("the_end"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime, dayTime;
    private int sounds;

    protected Level(ResourceKey<Level> dimension, GameRules gameRules, boolean clientSide) {
        this.dimension = dimension;
        this.gameRules = gameRules;
        this.f_46443_ = clientSide;
    }

    public abstract MinecraftServer m_7654_();

    public ResourceKey<Level> m_46472_() { return dimension; }

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }

    protected void setDayTimeRaw(long t) { dayTime = t; }

    public GameRules m_46469_() { return gameRules; }

    /**
     * Always 0, 64, 0 here, where the game reads the spawn from the level data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, 64, 0); }

    /**
     * Every position counts as loaded, where the game checks whether its chunk is loaded.
     */
    public boolean m_46749_(BlockPos pos) { return true; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : (pos.m_123342_() < 64 ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }

    /**
     * The flags are ignored and the call always succeeds, where the game can refuse the change and
     * sends block updates according to the flags.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Only counts the call, and the sound, position and volume are ignored.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds++;
    }

    public int getSoundCount() { return sounds; }

    public List<Entity> getEntities() { return entities; }

    /** Like the game, an entity whose UUID is already in the level is refused. */
    public boolean m_7967_(Entity e) {
        for (Entity o : entities) if (o.m_20148_().equals(e.m_20148_())) return false;
        e.f_19853_ = this;
        entities.add(e);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    /**
     * Hurts every living entity but the exploding one within twice the radius, by the game's
     * falloff. This stand-in's explosions break no blocks.
     */
    public Explosion m_46511_(Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction interaction) {
        double diameter = radius * 2.0;
        for (LivingEntity e : m_6443_(LivingEntity.class, new AABB(x, y, z, x, y, z).m_82400_(diameter + 1), e -> e != source)) {
            double dx = e.m_20185_() - x, dy = e.m_20186_() - y, dz = e.m_20189_() - z;
            double impact = 1.0 - Math.sqrt(dx * dx + dy * dy + dz * dz) / diameter;
            // Every entity counts as fully exposed, where the game scales the impact by how much
            // of the blast reaches it.
            if (impact > 0) e.m_6469_(new DamageSource("explosion"), (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
        }
        return new Explosion();
    }

    /** One game tick: time moves on, every entity ticks, removed ones leave the level. */
    public void tick() {
        gameTime++;
        if (gameRules.m_46170_(GameRules.f_46140_).get()) dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.m_8119_();
        entities.removeIf(Entity::isRemoved);
    }
}
