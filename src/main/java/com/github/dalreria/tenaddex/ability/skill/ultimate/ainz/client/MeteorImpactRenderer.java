package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.client;

import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.MeteorImpactEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the impact as two scaled block models instead of its own model, so the texture returned
 * below is never sampled.
 */
public class MeteorImpactRenderer extends EntityRenderer<MeteorImpactEntity> {

    // Handy texture (not strictly needed since we render blocks, but required by Mojang)
    private static final ResourceLocation TEX = new ResourceLocation("minecraft", "textures/misc/white.png");

    public MeteorImpactRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Make shadows readable; tweak if you prefer less
        this.f_114477_ = 2.5F; // field shadowRadius
    }

    @Override
    public ResourceLocation m_5478_(MeteorImpactEntity entity) {
        return TEX;
    }

    @Override
    public void m_7392_(MeteorImpactEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Overall scale of the effect
        float scale = 18.0F;
        // Every transform below is multiplied by this. The core ends up 18 × 0.8 = 14.4 and the
        // shell 18 × 1.1 = 19.8.
        poseStack.m_85841_(scale, scale, scale);

        BlockRenderDispatcher brd = Minecraft.m_91087_().m_91289_();

        // Full brightness
        int light = 15728880;

        // Two layered blocks: a core and a slightly larger shell.
        BlockState core = Blocks.f_50652_.m_49966_();
        // Both block states are set up on every frame and nothing is cached.
        BlockState shell = Blocks.f_50723_.m_49966_();

        // core
        poseStack.m_85836_();
        poseStack.m_85841_(0.8F, 0.8F, 0.8F);
        brd.m_110912_(core, poseStack, buffer, light, OverlayTexture.f_118083_);
        poseStack.m_85849_();

        // shell (slightly larger, offset a hair to avoid z-fighting)
        poseStack.m_85836_();
        poseStack.m_85841_(1.1F, 1.1F, 1.1F);
        // This comes after both scales, so the offset grows with them. For example, 0.04 × 19.8 ≈
        // 0.79 blocks on x.
        poseStack.m_85837_(0.04, 0.02, -0.03);
        brd.m_110912_(shell, poseStack, buffer, light, OverlayTexture.f_118083_);
        poseStack.m_85849_();

        // Closes the outer scale. Without it, the base render call below would inherit the ×18.
        poseStack.m_85849_();

        // Runs last, with the pose back to how it was passed in.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
