// Stand-in for Forge's NetworkHooks: gives an entity its spawn packet (an empty one: nothing is sent here).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return new Packet<Object>() {
        };
    }
}
