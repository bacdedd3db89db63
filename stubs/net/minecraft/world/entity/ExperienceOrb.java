// Stand-in for an experience orb.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    public final int value;

    public ExperienceOrb(ServerLevel level, Vec3 pos, int value) {
        super(level);
        m_20219_(pos);
        this.value = value;
    }

    /**
     * Spawns one orb with the whole amount; the game splits it into several orbs.
     */
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        level.m_7967_(new ExperienceOrb(level, pos, amount));
    }
}
