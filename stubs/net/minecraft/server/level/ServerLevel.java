// Stand-in for Minecraft's ServerLevel: a server world with weather, particles (counted) and saved data.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private boolean raining, thundering;
    private int particles;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.getGameRules(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) super.m_6907_(); }

    /**
     * Both durations are ignored, where the game keeps them as the weather timers.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public String getWeather() { return thundering ? "thunder" : raining ? "rain" : "clear"; }

    public void m_8615_(long time) { setDayTimeRaw(time); }

    /**
     * Returns every player in the level, where the game counts only the players near enough to be
     * sent the particles.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        return m_6907_().size();
    }

    public int getParticleCount() { return particles; }

    public DimensionDataStorage m_8895_() { return dataStorage; }
}
