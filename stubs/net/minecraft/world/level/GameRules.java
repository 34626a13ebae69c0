// Stand-in for Minecraft's GameRules: the boolean rules the mod sets, with the game's defaults.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing");
    public static final Key<BooleanValue> f_46133_ = new Key<>("keepInventory");
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning");
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle");

    private final Map<Key<?>, Object> rules = new LinkedHashMap<>();

    public GameRules() {
        for (Key<BooleanValue> k : java.util.List.of(f_46132_, f_46133_, f_46134_, f_46140_)) rules.put(k, new BooleanValue(k != f_46133_));
    }

    /**
     * Rules other than these four give null here, where the game defines every vanilla rule.
     */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    @Override
    public String toString() { return rules.toString(); }

    public static final class Key<T> {
        private final String id;

        private Key(String id) { this.id = id; }

        @Override
        public String toString() { return id; }
    }

    public static class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) { this.value = value; }

        /**
         * The server is ignored, where the game uses it to run the rule's change callback.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }

        public boolean get() { return value; }

        @Override
        public String toString() { return String.valueOf(value); }
    }
}
