/*
 * Tints the fog red and pulls it close on the client while the local player has one particular mob
 * effect. Two Forge viewport event handlers do this on the client-only event bus. The colour
 * handler replaces the fog colour, and the render handler sets near and far plane distances. Both
 * return early and leave the default fog alone when there is no player, or the effect is absent.
 */
package com.github.dalreria.tenaddex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tenaddex", value = Dist.CLIENT)
public class CaedrosClientRenderer {

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel level = mc.f_91073_;

        // With no world loaded the player or level can be null, so the handler returns before
        // dereferencing either.
        if (player == null || level == null) return;
        if (!player.m_21023_(MobEffects.f_19594_)) return;

        // Deep red fog tint while the effect is active
        event.setRed(0.95F);
        event.setGreen(0.10F);
        event.setBlue(0.10F);
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!player.m_21023_(MobEffects.f_19594_)) return;

        // Pull the fog in close; cancelling applies the custom distances
        event.setNearPlaneDistance(2.0F);
        event.setFarPlaneDistance(40.0F);
        event.setCanceled(true);
    }
}
