// Stand-in for Minecraft's BlockRenderDispatcher: records which block it drew with what scale and offset.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final List<String> drawn = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        double[] p = pose.last();
        drawn.add(String.format("drew %s at scale %.1f offset %.2f %.2f %.2f", state, p[0], p[3], p[4], p[5]));
    }

    /** The draws since the last call. */
    public List<String> drain() {
        List<String> out = new ArrayList<>(drawn);
        drawn.clear();
        return out;
    }
}
