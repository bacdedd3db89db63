// Stand-in for a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(level);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    // A standing player's eyes are 1.62 blocks above the feet.
    public Vec3 m_146892_() {
        return m_20182_().m_82520_(0, 1.62, 0);
    }

    public static class Abilities {
        public boolean f_35937_;
    }
}
