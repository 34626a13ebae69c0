/*
 * Registers the mod's entity types with Forge through a deferred register under the "tenaddex"
 * namespace; it holds one type, the meteor impact entity. The entries exist in the game only after
 * register attaches the deferred register to an event bus during mod setup.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AinzEntities {
    private AinzEntities(){}

    /**
     * The namespace string must match the mod id. Each entry is registered as a supplier, so the
     * EntityType is built when Forge fires the registry event, not when this class loads.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tenaddex");

    // 3.5x3.5 hitbox, tracking range 128
    public static final RegistryObject<EntityType<MeteorImpactEntity>> METEOR_IMPACT =
            ENTITIES.register("meteor_impact",
                    () -> EntityType.Builder.<MeteorImpactEntity>m_20704_(MeteorImpactEntity::new, MobCategory.MISC)
                            .m_20699_(3.5f, 3.5f)
                            .m_20702_(128)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("tenaddex", "meteor_impact").toString())
            );

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
