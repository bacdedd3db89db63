// Stand-in for an integer property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    public IntegerProperty(String name, int min, int max) {
        super(name);
        // No range check; the game rejects a negative min or a max not above min.
        values = IntStream.rangeClosed(min, max).boxed().toList();
    }

    public List<Integer> m_6908_() {
        return values;
    }
}
