/* Plain stand-in for Minecraft 26.1: a configured feature and the modifiers that give
 * its positions. */
package net.minecraft.world.level.levelgen.placement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
	/** Runs the modifiers from origin, then the feature at each position; returns where it placed. */
	public List<BlockPos> place(PlacementContext context, RandomSource random, BlockPos origin) {
		Stream<BlockPos> positions = Stream.of(origin);
		for (PlacementModifier modifier : placement) {
			positions = positions.flatMap(pos -> modifier.getPositions(context, random, pos));
		}
		List<BlockPos> placed = new ArrayList<>();
		for (BlockPos pos : positions.toList()) {
			if (feature.value().place(context.level(), random, pos)) {
				placed.add(pos);
			}
		}
		return placed;
	}
}
