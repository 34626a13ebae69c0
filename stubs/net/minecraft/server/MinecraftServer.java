// Stand-in for Minecraft's MinecraftServer: the three levels, the players, the commands and the game rules.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer() {
        for (var key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.add(new ServerLevel(this, key));
    }

    public GameRules getGameRules() { return gameRules; }

    public ServerLevel m_129783_() { return levels.get(0); }

    public Iterable<ServerLevel> m_129785_() { return levels; }

    public PlayerList m_6846_() { return playerList; }

    public Commands m_129892_() { return commands; }

    /**
     * Only the levels tick here, while the game's server tick also runs the players, the network
     * and saving.
     */
    public void tick() {
        for (ServerLevel level : levels) level.tick();
    }
}
