// Stand-in for Minecraft's ClientLevel: the client's copy of the overworld (the single-player stand-in draws the server's entities).
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(Level.OVERWORLD, new GameRules(), true);
    }

    @Override
    public MinecraftServer m_7654_() { return null; }
}
