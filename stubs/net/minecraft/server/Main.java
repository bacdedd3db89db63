// Stand-in for the game's server start: plays the mod's features as a player would.
package net.minecraft.server;

import static java.lang.System.out;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static final MinecraftServer server = new MinecraftServer();
    private static final ServerLevel level = new ServerLevel(server);
    private static final ServerPlayer player = new ServerPlayer(level);

    /**
     * Unlike the game's Main, which reads its options and starts a dedicated server, this plays
     * one scripted session: composter, both bone meals, the chest trap and the boss fight. It
     * prints each step's results, with times given in seconds of server ticking.
     */
    public static void main(String[] args) throws Exception {
        Host.load();
        level.m_7967_(player);

        BlockPos composter = new BlockPos(0, 64, 0);
        level.m_46597_(composter, Blocks.COMPOSTER.m_49966_().m_61124_(ComposterBlock.f_51913_, 8));
        click(ItemStack.f_41583_, composter);
        out.println("Full composter: level " + level.m_8055_(composter).m_61143_(ComposterBlock.f_51913_) + ", dropped " + drops());

        ItemStack special = stack("special_bone_meal", 5);
        List<BlockPos> crops = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // The last crop lies a block lower.
            crops.add(new BlockPos(9 + i / 3, i == 8 ? 63 : 64, i % 3 - 1));
            level.m_46597_(crops.get(i), Blocks.WHEAT.m_49966_());
        }
        BlockPos cane = new BlockPos(20, 64, 0);
        BlockPos wart = new BlockPos(30, 64, 0);
        level.m_46597_(cane, Blocks.f_50130_.m_49966_());
        level.m_46597_(wart, Blocks.NETHER_WART.m_49966_());
        out.print("Special bone meal: wheat " + ages(crops) + " -> " + click(special, crops.get(4)) + " " + ages(crops) + "; cane 1 high");
        for (int i = 0; i < 3; i++) {
            out.print(" -> " + click(special, cane) + " " + (level.m_46859_(cane.m_7494_()) ? 1 : level.m_46859_(cane.m_6625_(-2)) ? 2 : 3));
        }
        out.println("; wart 0 -> " + click(special, wart) + " " + level.m_8055_(wart).m_61143_(NetherWartBlock.f_54967_) + "; 5 -> " + special.m_41613_());

        ItemStack premium = stack("premium_bone_meal", 2);
        BlockPos crop = new BlockPos(40, 64, 0);
        level.m_46597_(crop, Blocks.WHEAT.m_49966_());
        out.println("Premium bone meal: wheat 0 -> " + click(premium, crop) + " " + level.m_8055_(crop).m_61143_(CropBlock.AGE) + "; 2 -> " + premium.m_41613_());

        BlockPos chestPos = new BlockPos(0, 64, 10);
        ChestBlockEntity chest = new ChestBlockEntity();
        chest.m_6836_(0, new ItemStack(Items.f_42499_, 64));
        chest.m_6836_(1, new ItemStack(Items.f_42499_, 64));
        level.blockEntities.put(chestPos, chest);
        level.m_46597_(chestPos, Blocks.CHEST.m_49966_());
        level.m_46597_(chestPos.m_7495_(), Blocks.f_49991_.m_49966_());
        player.m_7678_(0.5, 64, 12.5, 180, 0);
        click(ItemStack.f_41583_, chestPos);
        out.println("Chest trap: chest gone " + level.m_46859_(chestPos) + ", bone meal 64, 64 -> " + chest.m_8020_(0).m_41613_() + ", "
                + chest.m_8020_(1).m_41613_() + "; yaw 180 -> " + player.m_146908_() + "; titles " + titles());
        server.runFor(2.5);
        out.println("2 s: titles " + titles());
        server.runFor(2);
        Skeleton boss = (Skeleton) level.entities.stream().filter(Skeleton.class::isInstance).findFirst().orElseThrow();
        ServerBossEvent bar = (ServerBossEvent) player.f_8906_.packets.stream().filter(ServerBossEvent.class::isInstance).findFirst().orElseThrow();
        out.println("4 s: boss health " + boss.m_21223_() + "/" + boss.m_21233_() + ", " + boss.equipment.values().stream().map(Main::describe).toList()
                + "; bar " + bar.color + " seen " + bar.players.contains(player) + "; summon advancement " + advanced("summon_boss_skeleton"));

        level.particles.clear();
        server.tick();
        out.println("Fight: a tick's particles " + level.particles);
        for (int i = 0; i < 2; i++) {
            Host.hit(player, boss, 10);
            out.println("hit for 10: health " + boss.m_21223_() + ", bar " + bar.progress);
        }
        Host.hit(player, boss, 20);
        out.println("Death, hit for 20: health " + boss.m_21223_() + ", no AI " + boss.noAi + ", bar seen " + bar.players.contains(player));
        server.runFor(1.5);
        out.println("1 s: titles " + titles() + "; boss rising, y " + (float) boss.m_20186_());
        server.runFor(3);
        out.println("4 s: titles " + titles());
        server.runFor(3);
        out.println("7 s: boss gone " + !level.entities.contains(boss) + ", kill advancement " + advanced("kill_boss_skeleton") + ", " + drops());
        level.particles.clear();
        server.runFor(5);
        out.println("next 5 s: " + level.particles.size() + " soul particles");
        // The mod's scheduler thread would keep the JVM alive.
        System.exit(0);
    }

    private static ItemStack stack(String path, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.get(new ResourceLocation("uses_for_bone_meal", path)), count);
    }

    private static Object click(ItemStack stack, BlockPos pos) {
        return Host.rightClick(player, InteractionHand.MAIN_HAND, stack, pos);
    }

    private static List<Integer> ages(List<BlockPos> crops) {
        return crops.stream().map(pos -> level.m_8055_(pos).m_61143_(CropBlock.AGE)).toList();
    }

    private static String describe(ItemStack stack) {
        return stack.m_41613_() + " " + ForgeRegistries.ITEMS.entrySet().stream().filter(e -> e.getValue() == stack.item).findFirst()
                .orElseThrow().getKey() + (stack.enchantments.isEmpty() ? "" : " " + stack.enchantments);
    }

    // Picks up what lies on the ground, so that each step shows only its own drops.
    private static List<String> drops() {
        List<String> drops = new ArrayList<>();
        for (Entity entity : List.copyOf(level.entities)) {
            if (entity instanceof ItemEntity || entity instanceof ExperienceOrb) {
                drops.add(entity instanceof ItemEntity item ? describe(item.stack) : ((ExperienceOrb) entity).value + " experience");
                entity.m_146870_();
            }
        }
        return drops;
    }

    private static List<String> titles() {
        List<String> titles = player.f_8906_.packets.stream().filter(ClientboundSetTitleTextPacket.class::isInstance)
                .map(packet -> ((ClientboundSetTitleTextPacket) packet).text().text()).toList();
        player.f_8906_.packets.clear();
        return titles;
    }

    private static boolean advanced(String name) {
        return player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("uses_for_bone_meal", name))).m_8193_();
    }
}
