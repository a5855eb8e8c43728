/* Plain stand-in for Minecraft 26.1: the registries that datagen bootstraps built. */
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
	interface Provider {
		<T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry);
	}

	interface RegistryLookup<T> extends HolderGetter<T> {
		Map<ResourceKey<T>, T> listElements();
	}
}
