/*
 * Registers MeteorImpactRenderer as the client-side renderer for the METEOR_IMPACT entity type
 * when the mod event bus fires renderer registration.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.client;

import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tenaddex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AinzClientEntities {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The type is read through get(), so this can run only after entity types have been
        // registered.
        event.registerEntityRenderer(AinzEntities.METEOR_IMPACT.get(), MeteorImpactRenderer::new);
    }
}
