// Stand-in for a block type.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final IntegerProperty[] properties;

    public Block(IntegerProperty... properties) {
        this.properties = properties;
    }

    // Each property starts at its lowest value.
    public BlockState m_49966_() {
        // Builds a new state on each call, where the game keeps one shared default per block.
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (IntegerProperty property : properties) {
            values.put(property, Collections.min(property.m_6908_()));
        }
        return new BlockState(this, values);
    }
}
