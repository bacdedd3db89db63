/*
 * Turns a chest holding at least 100 bone meal above a marker block into a scripted boss fight:
 * opening it consumes exactly 100 bone meal, cancels the click and, after two delays of two
 * seconds each, spawns an armoured skeleton with a boss bar. Shared static maps link each boss's
 * UUID to its bar and, once it is dying, to its killer. The tick, damage and death handlers read
 * these maps along with flags kept in the skeleton's persistent tag. A single-thread scheduler
 * supplies the delays, and every delayed step hands its world work to the executor from m_7654_().
 * The boss's death is cancelled and replaced by titles, drops, experience and a particle sequence.
 */
package me.valvavik.UsesForBoneMeal.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.valvavik.UsesForBoneMeal.init.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "uses_for_bone_meal", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChestTrapEventHandler {
    /**
     * This one scheduler thread serves every delay in this class. Its tasks only schedule further
     * tasks or pass work to the executor from m_7654_(), so waiting never blocks that executor.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Maps each boss's UUID to its bar. An entry is added when a boss spawns, read by damage
     * updates and removed when the death sequence starts, so a skeleton without an entry gets no
     * bar updates.
     */
    private static final Map<UUID, ServerBossEvent> bossEvents = new HashMap<>();
    /**
     * Maps each boss's UUID to the player who dealt the fatal blow. An entry exists only from the
     * cancelled death until the drop step about seven seconds later, and only when the killer was
     * a ServerPlayer.
     */
    private static final Map<UUID, ServerPlayer> dyingBosses = new HashMap<>();

    /**
     * Handles right-clicks on a chest. It returns at once when level.f_46443_ is set, so counting,
     * removal and spawning happen only on the side where the later cast to ServerLevel is made.
     */
    @SubscribeEvent
    public static void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();
        if (level.f_46443_) return;

        if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            // The trap only triggers when the marker block sits one or two blocks below the chest
            if (level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_49991_) || level.m_8055_(pos.m_6625_(2)).m_60713_(Blocks.f_49991_)) {
                // Bone meal is totalled across every slot, since the 100 may be split over several
                // stacks.
                int boneMealCount = 0;
                for (int i = 0; i < chest.m_6643_(); i++) {
                    ItemStack stack = chest.m_8020_(i);
                    if (stack.m_150930_(Items.f_42499_)) boneMealCount += stack.m_41613_();
                }

                // Below 100, nothing changes and the click goes ahead normally with the chest's
                // contents untouched.
                if (boneMealCount >= 100) {
                    // Exactly 100 are taken, starting from the first slot. With stacks of 64 and
                    // 64, the first slot is emptied (toRemove becomes 36), then the second gets
                    // m_41774_(36) and toRemove reaches 0.
                    int toRemove = 100;
                    for (int i = 0; i < chest.m_6643_(); i++) {
                        ItemStack stack = chest.m_8020_(i);
                        if (stack.m_150930_(Items.f_42499_)) {
                            int count = stack.m_41613_();
                            if (count <= toRemove) {
                                toRemove -= count;
                                chest.m_6836_(i, ItemStack.f_41583_);
                            } else {
                                stack.m_41774_(toRemove);
                                toRemove = 0;
                            }
                            // Stopping here leaves any later bone meal stacks intact once 100 have
                            // been taken.
                            if (toRemove <= 0) break;
                        }
                    }
                    level.m_46961_(pos, false);
                    // Cancelling keeps the click from going on to the chest's normal use.
                    event.setCanceled(true);
                    if (player instanceof ServerPlayer serverPlayer) {
                        triggerBossSpawnSequence(serverPlayer, (ServerLevel) level);
                    }
                }
            }
        }
    }

    /**
     * Turns the player around and shows one title at once and a second title two seconds later,
     * then spawns the boss two seconds after that, about four seconds after the chest was opened.
     * Every delayed step uses the yaw computed here, not the player's later facing.
     */
    private static void triggerBossSpawnSequence(ServerPlayer player, ServerLevel level) {
        // Adding 180 reverses the facing, so a yaw of 30 becomes 210. The same value aims both the
        // spawn offset and the skeleton.
        float newYaw = player.m_146908_() + 180;
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), newYaw, player.m_146909_());
        // The timing 5, 40, 5 is sent before the title text so that the text uses it.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(5, 40, 5));
        Component title1 = Component.m_237113_("封印されたスケルトンが・・・").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title1));

        // Nested schedules chain the delays. Each step runs its world and packet work through the
        // executor from m_7654_() rather than on the scheduler thread.
        scheduler.schedule(() -> {
            level.m_7654_().execute(() -> {
                Component title2 = Component.m_237113_("いまとかれる").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
                player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title2));
            });

            scheduler.schedule(() -> {
                level.m_7654_().execute(() -> {
                    // Spawn five blocks ahead of the player's turned view
                    Vec3 lookVec = Vec3.m_82498_(0.0F, newYaw).m_82541_();
                    Vec3 spawnVec = player.m_20182_().m_82549_(lookVec.m_82490_(5.0));
                    // The skeleton is placed at the centre of this block position, while the
                    // lightning uses the exact offset point.
                    BlockPos spawnPos = BlockPos.m_274446_(spawnVec);

                    LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
                    if (lightning != null) {
                        lightning.m_20219_(spawnVec);
                        lightning.m_20874_(true);
                        level.m_7967_(lightning);
                    }

                    Skeleton skeleton = EntityType.f_20524_.m_20615_(level);
                    if (skeleton != null) {
                        skeleton.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, newYaw, 0);
                        skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600, 0, false, false));
                        // The same random level is stored in the tag below, so the armour dropped
                        // on death matches the armour worn now.
                        int protLevel = level.f_46441_.m_188503_(3) + 2;
                        skeleton.m_8061_(EquipmentSlot.HEAD, createEnchantedArmor(Items.f_42480_, protLevel));
                        skeleton.m_8061_(EquipmentSlot.CHEST, createEnchantedArmor(Items.f_42481_, protLevel));
                        skeleton.m_8061_(EquipmentSlot.LEGS, createEnchantedArmor(Items.f_42482_, protLevel));
                        skeleton.m_8061_(EquipmentSlot.FEET, createEnchantedArmor(Items.f_42483_, protLevel));
                        ItemStack bow = new ItemStack(Items.f_42411_);
                        bow.m_41663_(Enchantments.f_44952_, 1);
                        bow.m_41663_(Enchantments.f_44988_, 3);
                        bow.m_41663_(Enchantments.f_44962_, 1);
                        skeleton.m_8061_(EquipmentSlot.MAINHAND, bow);
                        // Each equipped slot, all four armour slots and the bow, gets 0F through
                        // m_21409_.
                        skeleton.m_21409_(EquipmentSlot.HEAD, 0F);
                        skeleton.m_21409_(EquipmentSlot.CHEST, 0F);
                        skeleton.m_21409_(EquipmentSlot.LEGS, 0F);
                        skeleton.m_21409_(EquipmentSlot.FEET, 0F);
                        skeleton.m_21409_(EquipmentSlot.MAINHAND, 0F);
                        // The attribute is checked for null before 40.0 is set on it;
                        // m_21153_(40.0f) follows either way.
                        if (skeleton.m_21051_(Attributes.f_22276_) != null) {
                            skeleton.m_21051_(Attributes.f_22276_).m_22100_(40.0);
                        }
                        skeleton.m_21153_(40.0f);

                        // Only the summoning player is added to the bar.
                        ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("ボススケルトン"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
                        bossEvent.m_6543_(player);
                        // The bar is registered under the UUID before the entity is added to the
                        // world, so the damage handler finds it from the first hit.
                        bossEvents.put(skeleton.m_20148_(), bossEvent);
                        // IsBossSkeleton is the flag the tick and death handlers test, and
                        // ProtectionLevel is read back for the death drops.
                        CompoundTag tag = skeleton.getPersistentData();
                        tag.m_128379_("IsBossSkeleton", true);
                        tag.m_128405_("ProtectionLevel", protLevel);
                        level.m_7967_(skeleton);
                        grantAdvancement(player, "summon_boss_skeleton");
                    }
                });
            }, 2, TimeUnit.SECONDS);
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Runs on every tick for each skeleton. A living boss emits one particle within 0.4 blocks of
     * it horizontally and up to 1.8 blocks above. A dying boss instead drives its killer's view.
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Skeleton skeleton)) return;
        CompoundTag tag = skeleton.getPersistentData();
        if (tag.m_128471_("IsBossSkeleton") && !tag.m_128471_("DyingSequence")) {
            Level level = skeleton.m_9236_();
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                // (r - 0.5) * 0.8 spans -0.4 to 0.4 for r in [0, 1); for example, r = 0.75 gives
                // +0.2.
                double x = skeleton.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 0.8;
                double y = skeleton.m_20186_() + level.f_46441_.m_188500_() * 1.8;
                double z = skeleton.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 0.8;
                serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0, 0.02, 0, 0.01);
            }
        }
        if (tag.m_128471_("DyingSequence")) {
            // Keep the killer's camera locked on the dying boss
            ServerPlayer player = dyingBosses.get(skeleton.m_20148_());
            // If no killer was recorded or the killer fails m_6084_(), neither the view nor the
            // boss is touched.
            if (player != null && player.m_6084_()) {
                // The direction runs from player.m_146892_() to one block above the boss,
                // normalized. Pitch is -asin of its y and yaw is atan2(-x, z), so (0, 0, 1) gives
                // yaw 0 and pitch 0, and (-1, 0, 0) gives yaw 90.
                Vec3 dir = skeleton.m_20182_().m_82520_(0, 1.0, 0).m_82546_(player.m_146892_()).m_82541_();
                double pitch = Math.toDegrees(-Math.asin(dir.f_82480_));
                double yaw = Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
                player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), (float) yaw, (float) pitch);
                // Until RisingSequence is set, one second into the death sequence, m_146926_ gets
                // 60. After that the boss turns back toward the player (yaw + 180, negated pitch)
                // and moves up 0.03 per tick, about 0.6 blocks per second at 20 ticks.
                if (tag.m_128471_("RisingSequence")) {
                    skeleton.m_146926_((float) -pitch);
                    skeleton.m_146922_((float) yaw + 180);
                    skeleton.m_6034_(skeleton.m_20185_(), skeleton.m_20186_() + 0.03, skeleton.m_20189_());
                } else {
                    skeleton.m_146926_(60.0F);
                }
            }
        }
    }

    /**
     * The bar fraction is computed from the hit amount before the hit is applied. If m_21223_ and
     * m_21233_ both return 40, a 10-point hit gives (40 - 10) / 40 = 0.75, and a hit larger than
     * what remains gives 0 through Math.max. Skeletons with no bar entry, dying bosses included,
     * are skipped.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Skeleton skeleton) {
            ServerBossEvent bossEvent = bossEvents.get(skeleton.m_20148_());
            if (bossEvent != null) {
                float healthProgress = Math.max(0, skeleton.m_21223_() - event.getAmount()) / skeleton.m_21233_();
                bossEvent.m_142711_(healthProgress);
            }
        }
    }

    /**
     * The event is cancelled and m_21153_(1.0f) is applied on every death attempt, but only the
     * first attempt starts the sequence. At 1 s RisingSequence is set and the first title shows,
     * at 4 s the second title shows, and at 7 s the advancement, gear, bone meal and 160
     * experience are given before m_146870_ and the soul particles.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Skeleton skeleton)) return;
        CompoundTag tag = skeleton.getPersistentData();
        if (!tag.m_128471_("IsBossSkeleton")) return;

        // The boss does not die normally; it plays a scripted death sequence instead
        event.setCanceled(true);
        skeleton.m_21153_(1.0f);
        // Without this check, a death while DyingSequence is already set would schedule a second
        // sequence with duplicate drops.
        if (tag.m_128471_("DyingSequence")) return;
        tag.m_128379_("DyingSequence", true);
        skeleton.m_21557_(true);
        UUID uuid = skeleton.m_20148_();
        // Removing the bar here also stops the damage handler from updating it during the
        // sequence.
        ServerBossEvent bossEvent = bossEvents.remove(uuid);
        if (bossEvent != null) bossEvent.m_7706_();
        // A source that is not a ServerPlayer gives null. The sequence still runs and drops loot,
        // but it shows no titles, locks no view and grants no advancement.
        ServerPlayer killerPlayer = event.getSource().m_7639_() instanceof ServerPlayer p ? p : null;
        if (killerPlayer != null) dyingBosses.put(uuid, killerPlayer);

        Level level = skeleton.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            scheduler.schedule(() -> {
                serverLevel.m_7654_().execute(() -> {
                    // This writes to the same tag object captured above, and the tick handler sees
                    // the flag on its next run.
                    tag.m_128379_("RisingSequence", true);
                    if (killerPlayer != null) {
                        killerPlayer.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(5, 50, 5));
                        Component msg1 = Component.m_237113_("私は...負けたのか...").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
                        killerPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(msg1));
                    }
                });
                scheduler.schedule(() -> {
                    serverLevel.m_7654_().execute(() -> {
                        if (killerPlayer != null) {
                            Component msg2 = Component.m_237113_("そうか...楽しかったぞ").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD);
                            killerPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(msg2));
                        }
                    });
                    scheduler.schedule(() -> {
                        serverLevel.m_7654_().execute(() -> {
                            // The position is read before m_146870_, so the experience and
                            // particles appear where the boss ended its rise.
                            Vec3 finalPos = skeleton.m_20182_();
                            if (killerPlayer != null) grantAdvancement(killerPlayer, "kill_boss_skeleton");
                            // Reads the level stored at spawn, so the dropped armour matches what
                            // the boss wore.
                            int protLevel = tag.m_128451_("ProtectionLevel");
                            skeleton.m_19983_(createEnchantedArmor(Items.f_42480_, protLevel));
                            skeleton.m_19983_(createEnchantedArmor(Items.f_42481_, protLevel));
                            skeleton.m_19983_(createEnchantedArmor(Items.f_42482_, protLevel));
                            skeleton.m_19983_(createEnchantedArmor(Items.f_42483_, protLevel));
                            ItemStack bow = new ItemStack(Items.f_42411_);
                            bow.m_41663_(Enchantments.f_44952_, 1);
                            bow.m_41663_(Enchantments.f_44988_, 3);
                            bow.m_41663_(Enchantments.f_44962_, 1);
                            skeleton.m_19983_(bow);
                            skeleton.m_19983_(new ItemStack(ModItems.SPECIAL_BONE_MEAL.get(), 32));
                            skeleton.m_19983_(new ItemStack(ModItems.PREMIUM_BONE_MEAL.get(), 32));
                            ExperienceOrb.m_147082_(serverLevel, finalPos, 160);
                            // Removing the entry ends the view lock before the entity is passed to
                            // m_146870_.
                            dyingBosses.remove(uuid);
                            skeleton.m_146870_();
                            runFinalSoulSequence(serverLevel, finalPos);
                        });
                    }, 3, TimeUnit.SECONDS);
                }, 3, TimeUnit.SECONDS);
            }, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Ten bursts of eight particles appear within a 2-block box, one every 500 ms from 0 to 4500
     * ms. Then at 5 s a single burst of 80 particles leaves one block above the point with random
     * upward velocities.
     */
    private static void runFinalSoulSequence(ServerLevel level, Vec3 startPos) {
        for (int t = 0; t < 10; t++) {
            // delay is a fresh local in each iteration, so each lambda captures its own value; for
            // example, t = 3 gives 1500 ms.
            int delay = t * 500;
            scheduler.schedule(() -> {
                level.m_7654_().execute(() -> {
                    for (int i = 0; i < 8; i++) {
                        double rx = startPos.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * 2.0;
                        double ry = startPos.f_82480_ + level.f_46441_.m_188500_() * 2.0;
                        double rz = startPos.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * 2.0;
                        level.m_8767_(ParticleTypes.f_123746_, rx, ry, rz, 1, 0, 0.01, 0, 0.02);
                    }
                });
            }, delay, TimeUnit.MILLISECONDS);
        }

        scheduler.schedule(() -> {
            level.m_7654_().execute(() -> {
                for (int i = 0; i < 80; i++) {
                    double vx = (level.f_46441_.m_188500_() - 0.5) * 0.6;
                    // vy = r * 0.6 + 0.4 runs from 0.4 to just under 1.0, so the particles head
                    // upward while vx and vz spread by up to 0.3 either way.
                    double vy = level.f_46441_.m_188500_() * 0.6 + 0.4;
                    double vz = (level.f_46441_.m_188500_() - 0.5) * 0.6;
                    level.m_8767_(ParticleTypes.f_123745_, startPos.f_82479_, startPos.f_82480_ + 1.0, startPos.f_82481_, 1, vx, vy, vz, 0.2);
                }
            });
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Looks up the advancement by name in the uses_for_bone_meal namespace. If it is missing or
     * m_8193_() reports it done, nothing happens; otherwise each criterion from m_8219_() is
     * awarded in turn.
     */
    private static void grantAdvancement(ServerPlayer player, String name) {
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(new ResourceLocation("uses_for_bone_meal", name));
        if (advancement != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (!progress.m_8193_()) {
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criterion);
                }
            }
        }
    }

    /**
     * Builds a new stack on each call, with level protLevel of one enchantment and level 1 of
     * another. It is used both to equip the boss and to create its drops.
     */
    private static ItemStack createEnchantedArmor(Item item, int protLevel) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(Enchantments.f_44965_, protLevel);
        stack.m_41663_(Enchantments.f_44962_, 1);
        return stack;
    }
}
