// Stand-in for a skeleton.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Skeleton extends Mob {

    public Skeleton(Level level) {
        super(level);
    }
}
