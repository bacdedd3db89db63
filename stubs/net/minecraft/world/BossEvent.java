// Stand-in for a boss bar.
package net.minecraft.world;

public class BossEvent {
    public final BossBarColor color;
    public float progress = 1.0F;

    public BossEvent(BossBarColor color) {
        this.color = color;
    }

    /**
     * Only purple of the game's seven colors.
     */
    public enum BossBarColor {
        PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
