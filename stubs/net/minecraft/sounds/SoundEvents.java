// Stand-in for the game's sounds, by id.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_144074_ = "bone_meal_use";
    public static final String f_11763_ = "composter_empty";
}
