// Stand-in for a boss bar and its players.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        // The name and overlay are dropped here, unlike the game's boss bar, which keeps both.
        super(color);
    }

    // The bar reaches the player's client through its connection.
    public void m_6543_(ServerPlayer player) {
        players.add(player);
        player.f_8906_.m_9829_(this);
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public void m_7706_() {
        players.clear();
    }
}
