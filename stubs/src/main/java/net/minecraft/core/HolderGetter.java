/* Plain stand-in for Minecraft 26.1: finds registry entries by key. */
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
	Holder<T> getOrThrow(ResourceKey<T> key);
}
