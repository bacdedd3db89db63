/*
 * Spreads bone meal over the clicked block and its eight horizontal neighbours, while column
 * blocks (Blocks.f_50130_, Blocks.f_50128_) and nether wart grow only when clicked directly. For
 * each of the nine columns, m_6225_ uses canApplySpecialBoneMeal to pick the block at click
 * height, one below or one above, then hands it to applySpecialBoneMealEffect. Column blocks gain
 * one block on top up to a height of 3, wart gains one age stage, and other blocks get the normal
 * bone meal call. Any success yields one sound, one particle burst and one spent item.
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;

public class SpecialBoneMealItem extends Item {

    public SpecialBoneMealItem(Properties properties) {
        super(properties.m_41497_(Rarity.RARE));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos centerPos = context.m_8083_();
        Player player = context.m_43723_();

        // クリックしたブロックを取得
        BlockState clickedState = level.m_8055_(centerPos);
        Block clickedBlock = clickedState.m_60734_();

        // Only applySpecialBoneMealEffect results set this, and it alone decides whether an item
        // is spent.
        boolean anySuccess = false;

        // 特殊ブロック（サトウキビ・サボテン・ネザーウォート）が単独でクリックされた場合
        if (isSingleTargetBlock(clickedBlock)) {
            if (applySpecialBoneMealEffect(level, centerPos)) {
                anySuccess = true;
            }
        } else {
            // 3x3の範囲を処理
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos targetPos = centerPos.m_7918_(x, 0, z);

                    // 適用できない場合は1つ下・1つ上の位置を確認
                    if (!canApplySpecialBoneMeal(level, targetPos)) {
                        // Below is tried before above, so when both qualify the lower block wins;
                        // when neither does, the position stays at click height and the later
                        // apply call fails there.
                        if (canApplySpecialBoneMeal(level, targetPos.m_7495_())) {
                            targetPos = targetPos.m_7495_();
                        } else if (canApplySpecialBoneMeal(level, targetPos.m_7494_())) {
                            targetPos = targetPos.m_7494_();
                        }
                    }

                    // 特殊ブロック（サトウキビ・サボテン・ネザーウォート）を除外
                    BlockState targetState = level.m_8055_(targetPos);
                    Block targetBlock = targetState.m_60734_();

                    // Checked after the vertical search, so column blocks or wart found one level
                    // up or down are skipped too.
                    if (!isSingleTargetBlock(targetBlock)) {
                        if (applySpecialBoneMealEffect(level, targetPos)) {
                            anySuccess = true;
                        }
                    }
                }
            }
        }

        if (anySuccess) {
            if (!level.f_46443_) {
                level.m_5594_(null, centerPos, SoundEvents.f_144074_, SoundSource.BLOCKS, 1.0F, 1.0F);
                ((ServerLevel) level).m_8767_(ParticleTypes.f_123748_,
                        centerPos.m_123341_() + 0.5, centerPos.m_123342_() + 0.5, centerPos.m_123343_() + 0.5,
                        20, 0.5, 0.3, 0.5, 0.0);

                if (player != null && !player.m_150110_().f_35937_) {
                    context.m_43722_().m_41774_(1);
                }
            }
            // On the client the apply calls report success without changing the world, so both
            // sides return this result.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    private boolean isSingleTargetBlock(Block block) {
        return block == Blocks.f_50130_ ||
                block == Blocks.f_50128_ ||
                block instanceof NetherWartBlock;
    }

    private boolean canApplySpecialBoneMeal(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // サトウキビ・サボテンの場合
        if (block == Blocks.f_50130_ || block == Blocks.f_50128_) {
            return canGrowSugarCaneOrCactus(level, pos);
        }

        // ネザーウォートの場合
        if (block instanceof NetherWartBlock) {
            int age = state.m_61143_(NetherWartBlock.f_54967_);
            return age < 3; // 最大成長段階は3
        }

        // その他のブロック → 通常の骨粉で成長可能かチェック
        if (block instanceof BonemealableBlock bonemealable) {
            return bonemealable.m_7370_(level, pos, state, level.f_46443_);
        }

        return false;
    }

    /**
     * Mirrors canApplySpecialBoneMeal's tests but also grows the block; world changes happen only
     * when f_46443_ is false, while the boolean is returned on both sides.
     */
    private boolean applySpecialBoneMealEffect(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // サトウキビ・サボテンの特殊処理
        if (block == Blocks.f_50130_ || block == Blocks.f_50128_) {
            if (canGrowSugarCaneOrCactus(level, pos)) {
                if (!level.f_46443_) {
                    // 最上部を見つけて1つ上に新しいブロックを追加
                    BlockPos topPos = getTopBlockPos(level, pos, block);
                    // Places the block's m_49966_() state above the column's top, wherever in the
                    // column pos was; clicking the bottom of a two-high column adds the third
                    // block.
                    level.m_46597_(topPos.m_7494_(), block.m_49966_());
                }
                return true;
            }
            return false;
        }

        // ネザーウォートの特殊処理
        if (block instanceof NetherWartBlock) {
            int currentAge = state.m_61143_(NetherWartBlock.f_54967_);
            if (currentAge < 3) {
                if (!level.f_46443_) {
                    // 成長段階を1段階増加
                    level.m_7731_(pos, state.m_61124_(NetherWartBlock.f_54967_, currentAge + 1), 2);
                }
                return true;
            }
            return false;
        }

        // その他のブロックは通常の骨粉処理
        if (block instanceof BonemealableBlock bonemealable) {
            if (bonemealable.m_7370_(level, pos, state, level.f_46443_)) {
                // When m_214167_ returns false the block is left unchanged, yet success is still
                // reported below, so the item is spent.
                if (!level.f_46443_ && bonemealable.m_214167_(level, level.f_46441_, pos, state)) {
                    bonemealable.m_214148_((ServerLevel) level, level.f_46441_, pos, state);
                }
                return true;
            }
        }

        return false;
    }

    private BlockPos getTopBlockPos(Level level, BlockPos pos, Block block) {
        BlockPos current = pos;
        // Climbs while the block above is the same block, ending at the highest block of the run
        // containing pos.
        while (level.m_8055_(current.m_7494_()).m_60713_(block)) {
            current = current.m_7494_();
        }
        return current;
    }

    private boolean canGrowSugarCaneOrCactus(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // 最上部を見つける
        BlockPos topPos = getTopBlockPos(level, pos, block);

        // 下方向に何ブロック続いているかカウント（最上部から下向きに）
        int height = 1;
        // Counting down from the top covers the whole run, not just the part above pos: a run at y
        // 64 and 65 clicked at 64 finds top 65 and height 2.
        BlockPos checkPos = topPos;
        while (level.m_8055_(checkPos.m_7495_()).m_60713_(block)) {
            height++;
            checkPos = checkPos.m_7495_();
        }

        // 高さが3未満で、最上部の1つ上が空気なら成長可能
        return height < 3 && level.m_46859_(topPos.m_7494_());
    }
}
