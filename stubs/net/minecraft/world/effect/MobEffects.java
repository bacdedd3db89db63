// Stand-in for the game's effects, by id.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19607_ = "fire_resistance";
}
