package com.github.dalreria.tenaddex;

import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzEntities;
import com.github.dalreria.tenaddex.registry.TenaddexItems;
import com.github.dalreria.tenaddex.registry.skill.AllSkills;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: Forge constructs it once and its constructor attaches every deferred
 * register to the mod event bus.
 */
@Mod("tenaddex")
public class Tenaddex {
    public Tenaddex() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        AllSkills.register(modEventBus);
        AinzEntities.register(modEventBus);
        TenaddexItems.ITEMS.register(modEventBus);
    }
}
