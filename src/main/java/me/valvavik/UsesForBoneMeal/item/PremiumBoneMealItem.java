/*
 * Turns one use on a growable block into full growth. When m_7370_ accepts the block, the server
 * side does one of three things: it sets a CropBlock to the state m_52289_ builds from m_7419_(),
 * sets another block's integer age property to its maximum via getMaxAgeState, or falls back to
 * one m_214148_ call. It then plays a sound, spawns particles and takes one item.
 */
package me.valvavik.UsesForBoneMeal.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class PremiumBoneMealItem extends Item {

    public PremiumBoneMealItem(Properties properties) {
        // Rarity.EPIC is applied to the incoming properties through m_41497_ before they reach the
        // Item constructor.
        super(properties.m_41497_(Rarity.EPIC));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        Player player = context.m_43723_();

        if (block instanceof BonemealableBlock bonemealable) {
            // On the client the last argument is true, so this check and the success result also
            // run there, while every world change stays in the branch below.
            if (bonemealable.m_7370_(level, pos, state, level.f_46443_)) {
                if (!level.f_46443_) {
                    if (block instanceof CropBlock cropBlock) {
                        // 最終成長段階に設定
                        level.m_7731_(pos, cropBlock.m_52289_(cropBlock.m_7419_()), 2);
                    } else {
                        // ステート内のAGEプロパティをMAXに設定
                        BlockState maxAgeState = getMaxAgeState(state);
                        // An age is a growth stage only where the grown state takes no more bone
                        // meal; kelp's is not.
                        if (maxAgeState != null && !bonemealable.m_7370_(level, pos, maxAgeState, false)) {
                            level.m_7731_(pos, maxAgeState, 2);
                        } else {
                            // Otherwise one ordinary growth attempt
                            bonemealable.m_214148_((ServerLevel) level, level.f_46441_, pos, state);
                        }
                    }

                    // Sound and the 15 particles are centred on the block by the +0.5 offsets,
                    // spread 0.3 on each axis.
                    level.m_5594_(null, pos, SoundEvents.f_144074_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    ((ServerLevel) level).m_8767_(ParticleTypes.f_123748_,
                            pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            15, 0.3, 0.3, 0.3, 0.0);

                    // A null player consumes nothing; otherwise one item is taken unless the
                    // player's m_150110_().f_35937_ is set.
                    if (player != null && !player.m_150110_().f_35937_) {
                        context.m_43722_().m_41774_(1);
                    }
                }
                // Returned once m_7370_ passes, even if the fallback growth attempt changed
                // nothing.
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }

        return InteractionResult.PASS;
    }

    /**
     * "age" という名前の整数プロパティを最大値に設定したブロックステートを返す。
     * そのプロパティが存在しない場合はnullを返す。
     */
    private BlockState getMaxAgeState(BlockState state) {
        for (Property<?> property : state.m_61147_()) {
            if (property instanceof IntegerProperty integerProperty
                    && property.m_61708_().equals("age")) {

                // Only the first integer property named age is used; its maximum comes from
                // scanning m_6908_(), so values 0 to 7 give 7, and 0 is used only for an empty
                // set.
                int max = integerProperty.m_6908_().stream()
                        .max(Integer::compareTo)
                        .orElse(0);

                return state.m_61124_(integerProperty, max);
            }
        }
        return null;
    }
}
