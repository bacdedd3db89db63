// Stand-in for the composter: "level" 0 to 8.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ComposterBlock extends Block {
    public static final IntegerProperty f_51913_ = new IntegerProperty("level", 0, 8);

    public ComposterBlock() {
        super(f_51913_);
    }
}
