// Stand-in for a player on the server.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection f_8906_ = new Connection();
    private final Advancements advancements = new Advancements();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public Advancements m_8960_() {
        return advancements;
    }

    // Records the packets sent and applies teleports.
    public class Connection {
        // The mod's scheduler thread sends titles too.
        public final List<Object> packets = new CopyOnWriteArrayList<>();

        /**
         * Moves the player but sends no position packet, unlike the game.
         */
        public void m_9774_(double x, double y, double z, float yaw, float pitch) {
            m_7678_(x, y, z, yaw, pitch);
        }

        public void m_9829_(Object packet) {
            packets.add(packet);
        }
    }

    public static class Advancements {
        private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

        public AdvancementProgress m_135996_(Advancement advancement) {
            return progress.computeIfAbsent(advancement, AdvancementProgress::new);
        }

        /**
         * Returns nothing and hands out no rewards or messages, unlike the game.
         */
        public void m_135988_(Advancement advancement, String criterion) {
            m_135996_(advancement).grant(criterion);
        }
    }
}
