// Stand-in for the game's blocks.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Block f_49991_ = new Block();
    public static final Block f_50130_ = new Block();
    public static final Block f_50128_ = new Block();
    /**
     * A plain block here, not a chest block type.
     */
    public static final Block CHEST = new Block();
    public static final Block COMPOSTER = new ComposterBlock();
    public static final Block WHEAT = new CropBlock();
    public static final Block NETHER_WART = new NetherWartBlock();
}
