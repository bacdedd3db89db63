/*
 * Tests the bone meal chest trap and the boss fight it starts, in a fixed order over one shared
 * server, level and two players. The @BeforeAll step springs two traps, the player's and a
 * bystander's, runs the server for 4.5 seconds and stores the player's boss bar and both skeletons
 * in static fields. @Order then runs the summon checks first, a fight that halves the boss's
 * health second, and the deaths last. Each later test depends on the state the earlier ones leave,
 * so run alone it would see a different fight.
 */
package me.valvavik.UsesForBoneMeal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.valvavik.UsesForBoneMeal.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Host;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// One wait summons two bosses: the player fights the first; the second dies with no attacker.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChestTrapEventHandlerTest {
    /**
     * These are static so the ordered tests share one world: the boss hit in order 2 is the same
     * boss killed in order 3.
     */
    private static final MinecraftServer server = new MinecraftServer();
    private static final ServerLevel level = new ServerLevel(server);
    private static final ServerPlayer player = new ServerPlayer(level);
    private static final ServerPlayer bystander = new ServerPlayer(level);
    private static ChestBlockEntity chest;
    private static ServerBossEvent bar;
    private static Skeleton boss;
    private static Skeleton other;

    // Opens a chest at x holding stacks of bone meal of the given counts, with lava lavaDepth below.
    private static ChestBlockEntity open(ServerPlayer opener, int x, int lavaDepth, int... counts) {
        BlockPos pos = new BlockPos(x, 64, 0);
        // m_6625_ counts downward, so a lavaDepth of 2 puts the lava at y 62 under a chest at y
        // 64.
        level.m_46597_(pos.m_6625_(lavaDepth), Blocks.f_49991_.m_49966_());
        level.m_46597_(pos, Blocks.CHEST.m_49966_());
        ChestBlockEntity opened = new ChestBlockEntity();
        for (int i = 0; i < counts.length; i++) {
            opened.m_6836_(i, new ItemStack(Items.f_42499_, counts[i]));
        }
        // The chest entity is put in the level before the click, so the trap handler can find its
        // contents at pos.
        level.blockEntities.put(pos, opened);
        // The click's result is dropped; callers judge whether the trap sprang by the chest's
        // remaining counts.
        Host.rightClick(opener, InteractionHand.MAIN_HAND, ItemStack.f_41583_, pos);
        return opened;
    }

    private static List<Object> sent(ServerPlayer to, Class<?> type) {
        // Packets are never cleared here, so counts add up across the ordered tests, and the
        // summon titles are still counted in order 3.
        return to.f_8906_.packets.stream().filter(type::isInstance).toList();
    }

    private static boolean advanced(ServerPlayer who, String name) {
        // Loads the advancement from the mod's data on each call and reports whether the player
        // has no criterion left.
        return who.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("uses_for_bone_meal", name))).m_8193_();
    }

    @BeforeAll
    static void summon() throws Exception {
        Host.load();
        // The player stands two blocks south of the chest, facing yaw 180; the trap must turn this
        // to the 360 checked in order 1.
        player.m_7678_(0.5, 64, 2.5, 180, 0);
        // 128 bone meal over lava 2 down: the trap takes 100, emptying slot 0 (64) and leaving 28
        // of slot 1's 64.
        chest = open(player, 0, 2, 64, 64);
        // Exactly 100 over lava 1 down also springs the trap, which gives the second skeleton.
        open(bystander, 100, 1, 100);
        // 4.5 seconds is 90 ticks, enough for the queued summon steps to spawn both skeletons.
        server.runFor(4.5);
        bar = (ServerBossEvent) sent(player, ServerBossEvent.class).get(0);
        // Taking the first skeleton as the player's boss assumes the spawns follow the order in
        // which the chests were opened.
        List<?> bosses = level.entities.stream().filter(Skeleton.class::isInstance).toList();
        boss = (Skeleton) bosses.get(0);
        other = (Skeleton) bosses.get(1);
    }

    @Test
    @Order(1)
    void chestOverLavaWith100BoneMealSummonsTheBoss() {
        assertTrue(level.m_46859_(new BlockPos(0, 64, 0)));
        assertEquals(List.of(0, 28), List.of(chest.m_8020_(0).m_41613_(), chest.m_8020_(1).m_41613_()));
        assertEquals(360, player.m_146908_());
        assertEquals(2, sent(player, ClientboundSetTitleTextPacket.class).size());
        // A lightning bolt only counts if it is marked visual-only.
        assertTrue(level.entities.stream().anyMatch(e -> e instanceof LightningBolt bolt && bolt.visualOnly));
        // The boss spawns at z 7.5, five blocks beyond the player's z of 2.5, on the player's far
        // side from the chest at z 0.
        assertEquals(7.5, boss.m_20189_());
        assertEquals(40, boss.m_21223_());
        assertEquals(40, boss.m_21233_());
        // The head's protection level is random in 2..4, and the boots must carry that same level
        // plus mending.
        int protection = boss.equipment.get(EquipmentSlot.HEAD).enchantments.get("protection");
        assertTrue(protection >= 2 && protection <= 4);
        assertEquals(Map.of("protection", protection, "mending", 1), boss.equipment.get(EquipmentSlot.FEET).enchantments);
        assertEquals(Map.of("infinity", 1, "power", 3, "mending", 1), boss.equipment.get(EquipmentSlot.MAINHAND).enchantments);
        assertEquals("fire_resistance", boss.effects.get(0).effect());
        assertEquals(BossEvent.BossBarColor.PURPLE, bar.color);
        // The bystander is not on this bar, even though its own trap also sprang.
        assertEquals(Set.of(player), bar.players);
        assertTrue(advanced(player, "summon_boss_skeleton"));
    }

    @Test
    @Order(1)
    void trapNeedsLavaOneOrTwoBelowAnd100BoneMeal() {
        // 64 + 35 = 99 over lava one down is one short, so slot 1 keeps its 35; 100 over lava
        // three down is too deep, so all 100 stay.
        assertEquals(35, open(player, 200, 1, 64, 35).m_8020_(1).m_41613_());
        assertEquals(100, open(player, 300, 3, 100).m_8020_(0).m_41613_());
    }

    @Test
    @Order(2)
    void bossShedsSoulsAndItsBarFollowsHealth() {
        level.particles.clear();
        // One tick posts a tick event for every living entity, and it is the boss's event that
        // must add the soul particles.
        server.tick();
        assertTrue(level.particles.contains("soul"));
        Host.hit(player, boss, 10);
        Host.hit(player, boss, 10);
        // Two 10-point hits take 40 down to 20, and the bar shows 20 / 40 = 0.5.
        assertEquals(0.5F, bar.progress);
    }

    @Test
    @Order(3)
    void deathIsScriptedOnceAndDropsWithOrWithoutAKiller() throws Exception {
        double y = boss.m_20186_();
        // From 20, a 100-point hit would kill, but the boss is held at 1 health, frozen without AI
        // and taken off the bar as its death sequence starts.
        Host.hit(player, boss, 100);
        assertEquals(1, boss.m_21223_());
        assertTrue(boss.noAi && bar.players.isEmpty());
        // A second lethal hit leaves it at 1 again, so the scripted death starts only once.
        Host.hit(player, boss, 100);
        assertEquals(1, boss.m_21223_());
        // With a null attacker the bystander's skeleton dies with no killer, which checks the
        // drops that come anyway.
        Host.hit(null, other, 100);
        // The sequence's steps wait for the server thread's ticks.
        Thread.sleep(1500);
        // Still only the 2 summon titles: no death titles were sent while no tick ran.
        assertEquals(2, sent(player, ClientboundSetTitleTextPacket.class).size());
        // 120 ticks let the queued steps play out and remove both skeletons.
        server.runFor(6);
        assertFalse(level.entities.contains(boss) || level.entities.contains(other));
        // The killer's camera followed the boss as it rose.
        assertTrue(boss.m_20186_() > y + 3 && player.m_146909_() < 0);
        // The player has the 2 summon titles plus 2 from the boss's death; the bystander, whose
        // skeleton had no killer, has 2 in all.
        assertEquals(4, sent(player, ClientboundSetTitleTextPacket.class).size());
        assertEquals(2, sent(bystander, ClientboundSetTitleTextPacket.class).size());
        assertTrue(advanced(player, "kill_boss_skeleton"));
        // The kill advancement goes only to the killer.
        assertFalse(advanced(bystander, "kill_boss_skeleton"));
        // One orb of 160 per skeleton, including the one that had no killer.
        assertEquals(List.of(160, 160), level.entities.stream().filter(ExperienceOrb.class::isInstance).map(e -> ((ExperienceOrb) e).value).toList());
        List<ItemStack> drops = level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).stack).toList();
        // 14 stacks in all; indices 0 to 6 are checked as the boss's drops: its 5 equipment stacks
        // in the equipment map's order, then 32 special and 32 premium bone meal.
        assertEquals(14, drops.size());
        assertEquals(boss.equipment.values().stream().map(s -> List.of(s.item, s.enchantments)).toList(),
                drops.subList(0, 5).stream().map(s -> List.of(s.item, s.enchantments)).toList());
        assertTrue(drops.get(5).m_150930_(ModItems.SPECIAL_BONE_MEAL.get()) && drops.get(5).m_41613_() == 32);
        assertTrue(drops.get(6).m_150930_(ModItems.PREMIUM_BONE_MEAL.get()) && drops.get(6).m_41613_() == 32);
    }
}
