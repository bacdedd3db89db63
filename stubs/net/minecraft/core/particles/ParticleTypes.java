// Stand-in for the game's particles, by id.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Plain id strings here, not the game's particle type objects.
     */
    public static final String f_123748_ = "happy_villager";
    public static final String f_123746_ = "soul";
    public static final String f_123745_ = "soul_fire_flame";
}
