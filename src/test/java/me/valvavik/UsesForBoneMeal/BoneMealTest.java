/*
 * Checks the mod's two bone meal items and its composter handling by driving them through
 * Host.rightClick on a stub level, so registered event handlers get the click before any item use
 * runs. JUnit builds a new instance for each test, so each test starts with its own ServerLevel,
 * player and position, while Host.load runs the mod's loading once for the whole class. Random
 * rolls, creative mode and a client-side level are forced by setting fields or constructor flags
 * directly. Results are read back from block properties, stack counts and the level's recorded
 * entities, sounds and particles.
 */
package me.valvavik.UsesForBoneMeal;

import static org.junit.jupiter.api.Assertions.*;

import me.valvavik.UsesForBoneMeal.init.ModItems;
import me.valvavik.UsesForBoneMeal.item.PremiumBoneMealItem;
import me.valvavik.UsesForBoneMeal.item.SpecialBoneMealItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Host;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BoneMealTest {
    /**
     * Shared by the helpers below; the composter tests and the first special bone meal test all
     * work at this one position.
     */
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    private final ServerPlayer player = new ServerPlayer(level);
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        // Host.load returns at once after its first call, so the mod's constructor and subscriber
        // registration run only once, even across test classes.
        Host.load();
    }

    private InteractionResult use(ItemStack stack, BlockPos at) {
        // Goes through the right-click event first, so a handler can cancel the click before the
        // item's own use runs.
        return Host.rightClick(player, InteractionHand.MAIN_HAND, stack, at);
    }

    private int age(BlockPos at) {
        // Reads CropBlock.AGE from the block at the given position, so it is only called on wheat
        // cells.
        return level.m_8055_(at).m_61143_(CropBlock.AGE);
    }

    private InteractionResult clickComposter(InteractionHand hand, int fill) {
        // Rebuilds the composter at pos with the given fill level on each call, so a later call
        // resets the block that the previous click emptied.
        level.m_46597_(pos, Blocks.COMPOSTER.m_49966_().m_61124_(ComposterBlock.f_51913_, fill));
        return Host.rightClick(player, hand, ItemStack.f_41583_, pos);
    }

    // The 3x3 around pos, row by row; the last row lies a block lower.
    private BlockPos cell(int i) {
        // Worked: i = 4 gives offsets (0, 0, 0), which is pos itself; i = 0 gives (-1, 0, -1); i =
        // 7 gives (1, -1, 0), because i / 3 = 2 selects the lowered row.
        return pos.m_7918_(i / 3 - 1, i / 3 == 2 ? -1 : 0, i % 3 - 1);
    }

    @Test
    void loadingRegistersBothItemsWithGlint() {
        // The items are looked up by their registry ids, so if a registration name differs these
        // come back null and the instance checks fail.
        Item special = ForgeRegistries.ITEMS.get(new ResourceLocation("uses_for_bone_meal", "special_bone_meal"));
        Item premium = ForgeRegistries.ITEMS.get(new ResourceLocation("uses_for_bone_meal", "premium_bone_meal"));
        assertInstanceOf(SpecialBoneMealItem.class, special);
        assertInstanceOf(PremiumBoneMealItem.class, premium);
        assertEquals(Rarity.RARE, special.rarity);
        assertEquals(Rarity.EPIC, premium.rarity);
        // m_5812_ must be true for each item's own stack; this is the glint the test name refers
        // to.
        assertTrue(special.m_5812_(new ItemStack(special)) && premium.m_5812_(new ItemStack(premium)));
    }

    @Test
    void fullComposterEmptiesAndDropsOneItemAboveIt() {
        // At fill level 8 with the main hand, the handler answers CONSUME and empties the
        // composter back to level 0.
        assertEquals(InteractionResult.CONSUME, clickComposter(InteractionHand.MAIN_HAND, 8));
        assertEquals(0, level.m_8055_(pos).m_61143_(ComposterBlock.f_51913_));
        assertEquals(1, ((ItemEntity) level.entities.get(0)).stack.m_41613_());
        // The composter's base is at y 64, so a y above 64.6 shows the drop was spawned high up
        // rather than at the block's floor.
        assertTrue(level.entities.get(0).m_20186_() > 64.6);
    }

    @Test
    void composterLeavesOffHandAndNotFullToTheGameAndSplitsItsDrops() {
        // The off hand is ignored even on a full composter, and level 7 does not count as full, so
        // both clicks fall through as PASS and drop nothing.
        assertEquals(InteractionResult.PASS, clickComposter(InteractionHand.OFF_HAND, 8));
        assertEquals(InteractionResult.PASS, clickComposter(InteractionHand.MAIN_HAND, 7));
        assertTrue(level.entities.isEmpty());
        // Each roll is paired with the drop expected at the same index: just under 0.5 gives
        // Items.f_42499_, exactly 0.5 already gives special, and 0.75 already gives premium, so
        // 0.5 is special's inclusive lower bound.
        double[] rolls = {0.4999, 0.5, 0.75};
        Item[] drops = {Items.f_42499_, ModItems.SPECIAL_BONE_MEAL.get(), ModItems.PREMIUM_BONE_MEAL.get()};
        for (int i = 0; i < 3; i++) {
            double roll = rolls[i];
            // Swaps the level's random source for one whose m_188500_ always returns the roll;
            // this only works if the handler draws its roll from the level's source through that
            // method.
            level.f_46441_ = new RandomSource() {
                @Override
                public double m_188500_() {
                    return roll;
                }
            };
            clickComposter(InteractionHand.MAIN_HAND, 8);
            // Removing the drop keeps the next iteration's drop at index 0.
            assertSame(drops[i], ((ItemEntity) level.entities.remove(0)).stack.item);
        }
    }

    @Test
    void specialGrowsThe3x3OnItsLevelOrOneLowerButNotCaneInIt() {
        // The cane (Blocks.f_50130_, per the test names) takes corner cell 0, and the other eight
        // cells hold wheat in its default state.
        level.m_46597_(cell(0), Blocks.f_50130_.m_49966_());
        for (int i = 1; i < 9; i++) {
            level.m_46597_(cell(i), Blocks.WHEAT.m_49966_());
        }
        ItemStack stack = new ItemStack(ModItems.SPECIAL_BONE_MEAL.get(), 5);
        // Clicking pos, which is centre cell 4, must cover the whole 3x3, including the lowered
        // row at y 63, for a single item.
        assertEquals(InteractionResult.CONSUME, use(stack, pos));
        for (int i = 1; i < 9; i++) {
            // Each wheat must gain at least two stages from that one use.
            assertTrue(age(cell(i)) >= 2);
        }
        // Nothing grew above cell 0, so the area growth leaves cane alone even when it stands
        // inside the 3x3.
        assertTrue(level.m_46859_(cell(0).m_7494_()));
        assertEquals(4, stack.m_41613_());
        // The stub level records sound and particle ids as strings, so the use must have played
        // this sound and spawned these particles first.
        assertEquals("bone_meal_use", level.sounds.get(0));
        assertEquals("happy_villager", level.particles.get(0));
    }

    @Test
    void specialStopsCaneAt3HighAndWartAtStage3() {
        // Five blocks east keeps the wart outside the 3x3 that a click on the cane covers, and
        // keeps the cane outside the wart's 3x3.
        BlockPos wart = pos.m_7918_(5, 0, 0);
        level.m_46597_(pos, Blocks.f_50130_.m_49966_());
        level.m_46597_(wart, Blocks.NETHER_WART.m_49966_());
        ItemStack stack = new ItemStack(ModItems.SPECIAL_BONE_MEAL.get(), 9);
        // Trace from 9 items: the cane grows from 1 to 2 to 3 high for 2 items, and its third
        // click already passes; the wart goes from stage 0 to 3 for 3 items; 9 - 5 leaves 4.
        for (int i = 0; i < 3; i++) {
            use(stack, pos);
            use(stack, wart);
        }
        // Both are at their limits, so these further clicks pass and consume nothing.
        assertEquals(InteractionResult.PASS, use(stack, pos));
        assertEquals(InteractionResult.PASS, use(stack, wart));
        // Cane two above and air three above means the cane is exactly 3 high.
        assertTrue(level.m_8055_(pos.m_7918_(0, 2, 0)).m_60713_(Blocks.f_50130_) && level.m_46859_(pos.m_7918_(0, 3, 0)));
        assertEquals(3, level.m_8055_(wart).m_61143_(NetherWartBlock.f_54967_));
        assertEquals(4, stack.m_41613_());
    }

    @Test
    void specialPassesOnNothingGrowableAndIsKeptInCreative() {
        ItemStack stack = new ItemStack(ModItems.SPECIAL_BONE_MEAL.get(), 1);
        // This test has placed nothing at pos yet, so there is nothing to grow and no item is
        // used.
        assertEquals(InteractionResult.PASS, use(stack, pos));
        // Sets f_35937_ on the player's abilities (creative, per the test name) before the second
        // use.
        player.m_150110_().f_35937_ = true;
        level.m_46597_(pos, Blocks.WHEAT.m_49966_());
        assertEquals(InteractionResult.CONSUME, use(stack, pos));
        assertTrue(age(pos) > 0);
        // The count is still 1 after a use that grew the wheat, so the item is not taken in
        // creative.
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void premiumTakesACropToItsMaxAge() {
        level.m_46597_(pos, Blocks.WHEAT.m_49966_());
        ItemStack stack = new ItemStack(ModItems.PREMIUM_BONE_MEAL.get(), 2);
        // One use takes the wheat straight from age 0 to 7 and costs one of the two items.
        assertEquals(InteractionResult.CONSUME, use(stack, pos));
        assertEquals(7, age(pos));
        assertEquals(1, stack.m_41613_());
    }

    // A bone-mealable block that isn't a crop; an ordinary growth raises its property by one.
    static class Bush extends Block implements BonemealableBlock {
        /**
         * Kept so that the bone meal checks and the growth read and write the same property the
         * block was built with.
         */
        private final IntegerProperty stage;

        Bush(IntegerProperty stage) {
            super(stage);
            this.stage = stage;
        }

        public boolean m_7370_(Level level, BlockPos pos, BlockState state, boolean isClient) {
            // Accepts bone meal until the property reaches 3, whatever the property's own maximum
            // is; with a 0..2 property this is still true at its top.
            return state.m_61143_(stage) < 3;
        }

        public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
            return true;
        }

        public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
            // One ordinary growth adds exactly 1, so a result of 1 below means one growth, and a
            // result of 3 means the age was set to its maximum.
            level.m_7731_(pos, state.m_61124_(stage, state.m_61143_(stage) + 1), 2);
        }
    }

    @Test
    void premiumMaxesAGrowthAgeGrowsOtherBlocksOnceAndChangesNothingOnTheClient() {
        // Both properties have the same range but different names: only the one named age is
        // expected to jump to its maximum of 3, while stage grows once to 1.
        IntegerProperty age = new IntegerProperty("age", 0, 3);
        IntegerProperty stage = new IntegerProperty("stage", 0, 3);
        level.m_46597_(pos, new Bush(age).m_49966_());
        level.m_46597_(pos.m_7494_(), new Bush(stage).m_49966_());
        // Bush takes bone meal below 3, so this age, like kelp's, is no growth stage.
        IntegerProperty kelpAge = new IntegerProperty("age", 0, 2);
        level.m_46597_(pos.m_7918_(1, 0, 0), new Bush(kelpAge).m_49966_());
        // Four items: the three server-side uses leave 1, and the client use must not take it.
        ItemStack stack = new ItemStack(ModItems.PREMIUM_BONE_MEAL.get(), 4);
        use(stack, pos);
        use(stack, pos.m_7494_());
        use(stack, pos.m_7918_(1, 0, 0));
        assertEquals(3, level.m_8055_(pos).m_61143_(age));
        assertEquals(1, level.m_8055_(pos.m_7494_()).m_61143_(stage));
        assertEquals(1, level.m_8055_(pos.m_7918_(1, 0, 0)).m_61143_(kelpAge));
        // This is the client-side level of the test name: there the premium item must answer
        // SUCCESS without touching the wheat or the stack.
        Level client = new Level(true);
        client.m_46597_(pos, Blocks.WHEAT.m_49966_());
        assertEquals(InteractionResult.SUCCESS, Host.rightClick(new Player(client), InteractionHand.MAIN_HAND, stack, pos));
        assertEquals(0, client.m_8055_(pos).m_61143_(CropBlock.AGE));
        assertEquals(1, stack.m_41613_());
    }
}
