/* Plain stand-in for Minecraft 26.1. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
	/**
	 * Public here, private in the game.
	 */
	public static boolean never(BlockState state, BlockGetter level, BlockPos pos) {
		return false;
	}
}
