// Stand-in for a use on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Player player, ItemStack stack, BlockPos pos) {

    /**
     * Takes the level from the player, so a null player throws; the game stores the level itself.
     */
    public Level m_43725_() {
        return player.m_9236_();
    }

    public BlockPos m_8083_() {
        return pos;
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return stack;
    }
}
