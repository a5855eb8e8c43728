/* Plain stand-in for Minecraft 26.1: a value looked up when it is asked for. */
package net.minecraft.core;

public interface Holder<T> {
	T value();
}
