// Stand-in for the Minecraft client: single player, whose frame posts the fog events and runs the entity renderers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    private final MinecraftServer server;
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    private Minecraft(MinecraftServer server, Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        this.server = server;
        f_91073_ = new ClientLevel();
        ServerPlayer first = server.m_6846_().m_11314_().get(0);
        f_91074_ = new LocalPlayer(f_91073_, first.m_7755_().getString());
        providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    public static Minecraft m_91087_() { return instance; }

    public static void start(MinecraftServer server, Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        instance = new Minecraft(server, providers);
    }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** One frame: the fog colour and distances, then what each overworld entity's renderer drew. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> frame() {
        // The client player's effects are copied from the first server player on each frame; in
        // Minecraft they reach the client through network packets.
        f_91074_.getActiveEffectsMap().clear();
        f_91074_.getActiveEffectsMap().putAll(server.m_6846_().m_11314_().get(0).getActiveEffectsMap());
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.75F, 0.85F, 1.0F);
        MinecraftForge.EVENT_BUS.post(color);
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0F, 192.0F);
        boolean custom = MinecraftForge.EVENT_BUS.post(fog);
        List<String> out = new ArrayList<>();
        out.add(String.format("fog %.2f/%.2f/%.2f near %.1f far %.1f", color.getRed(), color.getGreen(), color.getBlue(),
                custom ? fog.getNearPlaneDistance() : 0.0F, custom ? fog.getFarPlaneDistance() : 192.0F));
        // Entities come from the server's overworld rather than the client level, as Minecraft
        // uses, and each is drawn at full brightness with a partial tick of 1.
        for (Entity e : List.copyOf(server.m_129783_().getEntities())) {
            EntityRenderer r = renderers.get(e.m_6095_());
            if (r != null) r.m_7392_(e, e.m_146908_(), 1.0F, new PoseStack(), new MultiBufferSource() {}, 15728880);
        }
        out.addAll(blockRenderer.drain());
        return out;
    }
}
