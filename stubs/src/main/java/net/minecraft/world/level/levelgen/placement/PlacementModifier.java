/* Plain stand-in for Minecraft 26.1: turns one position into any number of positions. */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public interface PlacementModifier {
	Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos);
}
