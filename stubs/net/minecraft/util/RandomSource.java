// Stand-in for the game's random source.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random here; the game's is an interface.
 */
public class RandomSource extends Random {

    public int m_188503_(int bound) {
        return nextInt(bound);
    }

    public double m_188500_() {
        return nextDouble();
    }

    public float m_188501_() {
        return nextFloat();
    }
}
