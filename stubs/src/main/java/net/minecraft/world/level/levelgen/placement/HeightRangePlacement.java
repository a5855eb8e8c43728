/* Plain stand-in for Minecraft 26.1: moves a position to a random height in a range. */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public class HeightRangePlacement {
	/** Uniform between both anchors, both included. */
	public static PlacementModifier uniform(VerticalAnchor minInclusive, VerticalAnchor maxInclusive) {
		return (context, random, pos) -> Stream.of(new BlockPos(pos.x(),
				random.nextIntBetweenInclusive(minInclusive.y(), maxInclusive.y()), pos.z()));
	}
}
