// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where its output goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.silent = silent;
    }

    public MinecraftServer getServer() { return server; }

    public Entity m_81373_() { return entity; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public CommandSourceStack m_81324_() { return new CommandSourceStack(server, entity, permission, true); }

    public CommandSourceStack m_81325_(int permissionLevel) { return new CommandSourceStack(server, entity, permissionLevel, silent); }

    /**
     * The allowLogging flag is ignored here. In the game, passing true also broadcasts the message
     * to server operators and writes it to the log.
     */
    public void m_81354_(Component message, boolean allowLogging) {
        if (!silent) deliver(message);
    }

    public void m_81352_(Component message) {
        if (!silent) deliver(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    private void deliver(Component message) {
        if (entity != null) entity.m_213846_(message);
        else System.out.println(message.getString());
    }
}
