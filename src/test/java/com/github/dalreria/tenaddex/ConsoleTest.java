package com.github.dalreria.tenaddex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;

/** Boots the game stand-in with Steve and Alex, the way its console start does, for each test. */
abstract class ConsoleTest {
    Main game;

    @BeforeEach
    void boot() throws Exception {
        game = Main.boot("Steve", "Alex");
    }

    /** Runs console lines ("NAME /command") and returns everything they printed. */
    String run(String lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines.split("\n")) out.append(game.run(line));
        return out.toString();
    }

    ServerPlayer player(String name) {
        return game.server.m_6846_().getPlayerByName(name);
    }

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), () -> "missing <" + p + "> in:\n" + out);
    }

    static void lacks(String out, String... parts) {
        for (String p : parts) assertFalse(out.contains(p), () -> "unexpected <" + p + "> in:\n" + out);
    }
}
