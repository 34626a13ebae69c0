// Stand-in for Tensura's player capability: a player's soul points and spiritual form.
package com.github.manasmods.tensura.capability.race;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public class TensuraPlayerCapability {
    private static final Map<Player, TensuraPlayerCapability> DATA = new WeakHashMap<>();
    private int soulPoints;
    private boolean spiritualForm;

    public static Optional<TensuraPlayerCapability> getFrom(Player player) {
        return Optional.of(DATA.computeIfAbsent(player, p -> new TensuraPlayerCapability()));
    }

    /** Sends the values to the client; the single-player stand-in shares them already. */
    public static void sync(Player player) {}

    public static void reset(Player player) { DATA.remove(player); }

    public int getSoulPoints() { return soulPoints; }

    public void setSoulPoints(int v) { soulPoints = v; }

    public boolean isSpiritualForm() { return spiritualForm; }

    public void setSpiritualForm(boolean v) { spiritualForm = v; }
}
