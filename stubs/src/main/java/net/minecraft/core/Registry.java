/* Plain stand-in for Minecraft 26.1: a registry as an id-to-value map. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;

public class Registry<T> {
	private final Map<Identifier, T> values = new LinkedHashMap<>();

	/** Stores and returns the value; a BlockItem also becomes its block's item. */
	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		if (registry.values.putIfAbsent(key.identifier(), value) != null) {
			throw new IllegalStateException("Duplicate registration of " + key);
		}
		if (value instanceof BlockItem blockItem) {
			blockItem.getBlock().setItem(blockItem);
		}
		return value;
	}

	public T getValue(Identifier id) {
		return values.get(id);
	}
}
