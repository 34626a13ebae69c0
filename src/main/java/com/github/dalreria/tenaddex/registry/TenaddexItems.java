/*
 * Queues one netherite-tier sword in the item register under the tenaddex namespace; its supplier
 * builds the item only when the register runs.
 */
package com.github.dalreria.tenaddex.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TenaddexItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tenaddex");

    /**
     * Adds 8 to the tier's damage bonus and -3.0 to the base attack speed of 4.0, so the halberd
     * swings at 1.0.
     */
    public static final RegistryObject<Item> CAEDROS_ASHEN_HALBERD = ITEMS.register(
            "caedros_ashen_halberd",
            () -> new SwordItem(
                    Tiers.NETHERITE,
                    8,
                    -3.0f,
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41486_()
                            .m_41497_(Rarity.EPIC)
            )
    );

}
