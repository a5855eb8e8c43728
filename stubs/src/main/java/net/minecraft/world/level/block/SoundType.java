/* Plain stand-in for Minecraft 26.1: a named sound set. */
package net.minecraft.world.level.block;

public record SoundType(String name) {
	public static final SoundType CANDLE = new SoundType("candle");
}
