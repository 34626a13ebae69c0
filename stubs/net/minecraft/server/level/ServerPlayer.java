// Stand-in for Minecraft's ServerPlayer: a connected player; what it is sent is kept as the lines the console prints.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final List<String> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_213846_(Component message) {
        // Keeps the rendered text instead of sending the message to the client as the game does.
        received.add(((MutableComponent) message).render());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        received.add((actionBar ? "[action bar] " : "") + ((MutableComponent) message).render());
    }

    /** The lines received since the last call. */
    public List<String> drainReceived() {
        List<String> out = new ArrayList<>(received);
        received.clear();
        return out;
    }

    @Override
    public ServerLevel m_9236_() { return (ServerLevel) f_19853_; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != f_19853_) {
            f_19853_.getEntities().remove(this);
            level.getEntities().add(this);
            f_19853_ = level;
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}
