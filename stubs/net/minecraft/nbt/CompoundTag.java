// Stand-in for the game's named tag map.
package net.minecraft.nbt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompoundTag {
    // The mod's scheduler thread writes tags that the server thread reads.
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }
}
