/*
 * Mod entry point that Forge constructs on loading; its constructor passes the mod's event bus to
 * ModItems.register.
 */
package me.valvavik.UsesForBoneMeal;

import me.valvavik.UsesForBoneMeal.init.ModItems;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("uses_for_bone_meal")
public class UsesForBoneMeal {

    public UsesForBoneMeal() {
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
