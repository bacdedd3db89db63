/*
 * Creates the mod's two bone meal items through a Forge DeferredRegister under the
 * uses_for_bone_meal namespace; register must be given an event bus for the entries to be created.
 */
package me.valvavik.UsesForBoneMeal.init;

import me.valvavik.UsesForBoneMeal.item.PremiumBoneMealItem;
import me.valvavik.UsesForBoneMeal.item.SpecialBoneMealItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS, "uses_for_bone_meal");

    /**
     * The supplier runs at registration, so the item object is built then and the field can be
     * resolved only afterwards.
     */
    public static final RegistryObject<Item> SPECIAL_BONE_MEAL = ITEMS.register("special_bone_meal",
            () -> new SpecialBoneMealItem(new Item.Properties()));

    public static final RegistryObject<Item> PREMIUM_BONE_MEAL = ITEMS.register("premium_bone_meal",
            () -> new PremiumBoneMealItem(new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
