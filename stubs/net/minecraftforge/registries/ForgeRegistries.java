// Stand-in for Forge's ForgeRegistries, holding the vanilla entries the stand-in itself spawns and applies.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = IForgeRegistry.create();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = IForgeRegistry.create();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = IForgeRegistry.create();

    static {
        // Forge's registries hold every vanilla entry, but this stub has only three entity types
        // and ten effects, and ITEMS starts empty.
        ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.ZOMBIE);
        ENTITY_TYPES.register(new ResourceLocation("cow"), EntityType.COW);
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
        String[] names = {"bad_omen", "speed", "slowness", "strength", "jump_boost", "regeneration", "resistance", "night_vision", "hunger", "weakness"};
        MobEffect[] effects = {MobEffects.f_19594_, MobEffects.f_19596_, MobEffects.f_19597_, MobEffects.f_19600_, MobEffects.f_19603_,
                MobEffects.f_19605_, MobEffects.f_19606_, MobEffects.f_19611_, MobEffects.f_19612_, MobEffects.f_19613_};
        for (int i = 0; i < names.length; i++) MOB_EFFECTS.register(new ResourceLocation(names[i]), effects[i]);
    }
}
