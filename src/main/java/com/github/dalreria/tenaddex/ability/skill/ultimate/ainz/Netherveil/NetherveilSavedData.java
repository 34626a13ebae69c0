/*
 * Holds one server-wide Netherveil state: an active flag, the controlling and infected entity ids,
 * genome points, power and four upgrade levels. get fetches it from the overworld's data storage,
 * building it with load from the saved tag or with the empty constructor. Each mutator marks it
 * dirty so the game writes it back through m_7176_. Infections earn points and power, and points
 * pay for upgrades whose cost rises with level.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The server's one Netherveil record, kept in the overworld's data storage. Every change marks it
 * dirty so it is written with the world.
 */
public class NetherveilSavedData extends SavedData {

    private static final String NAME = "tenaddex_netherveil";

    private boolean active;
    /**
     * Linked sets ignore duplicate ids and keep insertion order, so saving and reloading preserves
     * the order in which ids were added.
     */
    private final Set<UUID> controllers = new LinkedHashSet<>();
    private final Set<UUID> infected = new LinkedHashSet<>();
    private long genomePoints;
    private int power;
    private int upSpread, upPulse, upVein, upResilience;

    public static NetherveilSavedData get(MinecraftServer server) {
        // Always read from the overworld, whichever level the caller is in, so every level shares
        // the same record.
        return server.m_129783_().m_8895_().m_164861_(NetherveilSavedData::load, NetherveilSavedData::new, NAME);
    }

    /* ------------------ State ------------------ */

    public boolean isActive() { return active; }
    public void setActive(boolean v) { active = v; m_77762_(); }

    public boolean isController(UUID id) { return controllers.contains(id); }
    public boolean hasControllers() { return !controllers.isEmpty(); }
    public void addController(UUID id) { controllers.add(id); m_77762_(); }
    /**
     * Removing an id that is not present still marks the data dirty.
     */
    public void removeController(UUID id) { controllers.remove(id); m_77762_(); }

    public boolean isInfected(UUID id) { return infected.contains(id); }
    public int infectedSize() { return infected.size(); }

    // A new infection feeds 1 + vein genome points and 1 + resilience power.
    public void infect(UUID id) {
        // A repeat infection returns here, before any points are added or the data is marked
        // dirty.
        if (!infected.add(id)) return;
        // With vein 2 and resilience 1, one new infection adds 3 genome points and 2 power.
        genomePoints += 1 + upVein;
        power += 1 + upResilience;
        m_77762_();
    }

    public long getGenomePoints() { return genomePoints; }
    public int getPower() { return power; }
    // The phase follows power.
    public int getPhase() { return 1 + power / 50; }

    /* ------------------ Upgrades ------------------ */

    public int getUpSpread() { return upSpread; }
    public int getUpPulse() { return upPulse; }
    public int getUpVein() { return upVein; }
    public int getUpResilience() { return upResilience; }

    // Base cost times (level + 1); 999999 marks an unknown type for the buy command.
    public long upgradeCostFor(String type) {
        return switch (type) {
            // Spread at level 2 costs 10 * 3 = 30 points.
            case "spread" -> 10L * (upSpread + 1);
            case "pulse" -> 15L * (upPulse + 1);
            case "vein" -> 20L * (upVein + 1);
            case "resilience" -> 25L * (upResilience + 1);
            default -> 999999L;
        };
    }

    // Takes the points only when there are enough.
    public boolean spendGenomePoints(long cost) {
        // Points are left untouched on failure, so callers can test and spend in one call.
        if (genomePoints < cost) return false;
        genomePoints -= cost;
        m_77762_();
        return true;
    }

    /**
     * The upgrade methods neither check nor spend points; pairing them with spendGenomePoints is
     * up to the caller.
     */
    public void upgradeSpread() { upSpread++; m_77762_(); }
    public void upgradePulse() { upPulse++; m_77762_(); }
    public void upgradeVein() { upVein++; m_77762_(); }
    public void upgradeResilience() { upResilience++; m_77762_(); }

    /* ------------------ NBT ------------------ */

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Active", active);
        tag.m_128365_("Controllers", writeIds(controllers));
        tag.m_128365_("Infected", writeIds(infected));
        tag.m_128356_("GenomePoints", genomePoints);
        tag.m_128405_("Power", power);
        tag.m_128405_("UpSpread", upSpread);
        tag.m_128405_("UpPulse", upPulse);
        tag.m_128405_("UpVein", upVein);
        tag.m_128405_("UpResilience", upResilience);
        return tag;
    }

    public static NetherveilSavedData load(CompoundTag tag) {
        NetherveilSavedData d = new NetherveilSavedData();
        // Missing keys read as false, 0 or an empty list, so a fresh or partial tag loads as an
        // inactive, empty record.
        d.active = tag.m_128471_("Active");
        readIds(tag.m_128437_("Controllers", Tag.TAG_COMPOUND), d.controllers);
        readIds(tag.m_128437_("Infected", Tag.TAG_COMPOUND), d.infected);
        d.genomePoints = tag.m_128454_("GenomePoints");
        d.power = tag.m_128451_("Power");
        d.upSpread = tag.m_128451_("UpSpread");
        d.upPulse = tag.m_128451_("UpPulse");
        d.upVein = tag.m_128451_("UpVein");
        d.upResilience = tag.m_128451_("UpResilience");
        return d;
    }

    // UUID sets are stored as lists of {Id: uuid} compounds.
    private static ListTag writeIds(Set<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : ids) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("Id", id);
            list.add(c);
        }
        return list;
    }

    private static void readIds(ListTag list, Set<UUID> into) {
        // Each entry must be a compound with an Id UUID, matching what writeIds produces.
        for (int i = 0; i < list.size(); i++) into.add(list.m_128728_(i).m_128342_("Id"));
    }
}
