/* Plain stand-in for Minecraft 26.1: a block with a value for each of its properties. */
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() {
		return block;
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + block);
		}
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property) || !property.values().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value + " on " + block);
		}
		// Each call builds a new state and equals is not overridden, so matching values never give
		// equal states, while Minecraft hands out one shared instance per combination.
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public BlockState rotate(Rotation rotation) {
		return block.rotate(this, rotation);
	}

	@Override
	public String toString() {
		return block + (values.isEmpty() ? "" : values.entrySet().stream()
				.map(e -> e.getKey().name() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
	}
}
