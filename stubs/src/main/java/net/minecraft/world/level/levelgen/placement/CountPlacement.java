/* Plain stand-in for Minecraft 26.1: repeats a position a fixed number of times. */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

public class CountPlacement {
	public static PlacementModifier of(int count) {
		return (context, random, pos) -> Stream.generate(() -> pos).limit(count);
	}
}
