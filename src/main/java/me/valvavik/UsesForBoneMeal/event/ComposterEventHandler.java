/*
 * Replaces the emptying of a full composter with a random drop. On a main-hand right-click at
 * composter level 8, the block is reset to 0, a sound plays and one plain, special or premium bone
 * meal appears as an item above the composter. The event is cancelled on both sides so the normal
 * emptying does not also run.
 */
package me.valvavik.UsesForBoneMeal.event;

import me.valvavik.UsesForBoneMeal.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uses_for_bone_meal", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ComposterEventHandler {

    @SubscribeEvent
    public static void onComposterRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        // A full composter yields a random kind of bone meal
        if (state.m_60734_() instanceof ComposterBlock && state.m_61143_(ComposterBlock.f_51913_) == 8) {
            // Off-hand events return before cancelling, so only the main-hand event can produce a
            // drop.
            if (event.getHand() != InteractionHand.MAIN_HAND) {
                return;
            }

            // The world changes and the drop happen only when f_46443_ is false. The other side
            // still cancels below so both sides agree.
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(ComposterBlock.f_51913_, 0), 3);
                level.m_5594_(null, pos, SoundEvents.f_11763_, SoundSource.BLOCKS, 1.0F, 1.0F);

                ItemStack dropStack;
                // Values below 0.5 give plain bone meal, 0.5 up to 0.75 gives special, and 0.75 or
                // above gives premium.
                double chance = level.f_46441_.m_188500_();

                if (chance < 0.5) {
                    dropStack = new ItemStack(Items.f_42499_);
                } else if (chance < 0.75) {
                    dropStack = new ItemStack(ModItems.SPECIAL_BONE_MEAL.get());
                } else {
                    dropStack = new ItemStack(ModItems.PREMIUM_BONE_MEAL.get());
                }

                // The offsets place the item within the block's footprint and above it. A random
                // value of 0.5 gives 0.5 horizontally and 1.01 vertically.
                double offsetX = level.f_46441_.m_188501_() * 0.7F + 0.15D;
                double offsetY = level.f_46441_.m_188501_() * 0.7F + 0.06D + 0.6D;
                double offsetZ = level.f_46441_.m_188501_() * 0.7F + 0.15D;
                ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_() + offsetX, pos.m_123342_() + offsetY, pos.m_123343_() + offsetZ, dropStack);
                itemEntity.m_32060_();
                level.m_7967_(itemEntity);
            }

            event.setCanceled(true);
            // The result depends on f_46443_, so each side reports its own outcome.
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
        }
    }
}
