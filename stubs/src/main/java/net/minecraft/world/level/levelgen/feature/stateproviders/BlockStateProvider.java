/* Plain stand-in for Minecraft 26.1: gives a block state for a position. */
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockStateProvider {
	BlockState getState(RandomSource random, BlockPos pos);

	static BlockStateProvider simple(BlockState state) {
		return (random, pos) -> state;
	}

	static BlockStateProvider simple(Block block) {
		return simple(block.defaultBlockState());
	}
}
