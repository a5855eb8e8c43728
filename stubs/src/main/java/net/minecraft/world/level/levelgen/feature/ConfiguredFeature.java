/* Plain stand-in for Minecraft 26.1: a feature with its configuration. */
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
	public boolean place(Level level, RandomSource random, BlockPos pos) {
		return feature.place(config, level, random, pos);
	}
}
