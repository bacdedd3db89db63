// Stand-in for a player's advancement progress.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(Advancement advancement) {
        remaining = new LinkedHashSet<>(advancement.criteria());
    }

    /**
     * Empty criteria give true here; the game's gives false.
     */
    public boolean m_8193_() {
        return remaining.isEmpty();
    }

    public Iterable<String> m_8219_() {
        return new ArrayList<>(remaining);
    }

    public void grant(String criterion) {
        remaining.remove(criterion);
    }
}
