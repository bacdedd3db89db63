// Stand-in for the game's server: levels, queued work, ticks, advancements.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class MinecraftServer implements Executor {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private final Advancements advancements = new Advancements();

    // Other threads hand work to the server thread, which runs it on its next tick.
    @Override
    public void execute(Runnable task) {
        work.add(task);
    }

    public Advancements m_129889_() {
        return advancements;
    }

    /**
     * Only queued work and the living entities' tick events are run; the game's tick also runs
     * each entity's own tick and the blocks' ticks.
     */
    public void tick() {
        for (Runnable task; (task = work.poll()) != null; ) {
            task.run();
        }
        for (ServerLevel level : levels) {
            for (Entity entity : List.copyOf(level.entities)) {
                if (entity instanceof LivingEntity living) {
                    MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
                }
            }
        }
    }

    // Ticks 20 times a second for the given time, as a running server does.
    public void runFor(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            tick();
            Thread.sleep(50);
        }
    }

    public static class Advancements {

        // Reads data/<namespace>/advancements/<path>.json; null when there is none.
        public Advancement m_136041_(ResourceLocation id) {
            InputStream in = getClass().getResourceAsStream("/data/" + id.namespace() + "/advancements/" + id.path() + ".json");
            if (in == null) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Advancement(id, Set.copyOf(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("criteria").keySet()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
