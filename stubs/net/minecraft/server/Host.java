// Stand-in for the host's actions: load the mod, right-click a block, hit an entity.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    private static boolean loaded;

    // Once, as Forge's scan of the mod's classes does.
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(f -> f.toString().endsWith(".class") && !f.startsWith(root.resolve("net"))).toList();
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()));
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
    }

    // Unless the event was cancelled, the held stack's item is used on the block.
    public static InteractionResult rightClick(Player player, InteractionHand hand, ItemStack stack, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        // The game tries the clicked block's own use before the item's; here only the item's use
        // is run.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        return stack.m_41613_() > 0 ? stack.item.m_6225_(new UseOnContext(player, stack, pos)) : InteractionResult.PASS;
    }

    // At 0 health the entity dies, unless the death event was cancelled.
    public static void hit(Entity attacker, LivingEntity target, float amount) {
        // The event's cancellation and any changed amount are ignored here, whereas in Forge they
        // cancel or change the damage.
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, amount));
        target.m_21153_(target.m_21223_() - amount);
        if (target.m_21223_() <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, new DamageSource(attacker)))) {
            // Removed at once, whereas the game waits out the death animation.
            target.m_146870_();
        }
    }
}
