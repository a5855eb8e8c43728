/* Plain stand-in for Minecraft 26.1: what a feature does at one position. */
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC> {
	/** Sets the configuration's state at the position. */
	public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>() {
		@Override
		public boolean place(SimpleBlockConfiguration config, Level level, RandomSource random, BlockPos pos) {
			level.setBlock(pos, config.toPlace().getState(random, pos));
			return true;
		}
	};

	public abstract boolean place(FC config, Level level, RandomSource random, BlockPos pos);
}
