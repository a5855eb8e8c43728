/* Plain stand-in for Minecraft 26.1: data kept beside a block. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
	private final BlockEntityType<?> type;
	private final BlockPos worldPosition;
	/**
	 * The state is fixed once the entity is built, while Minecraft's block entity can have its
	 * state replaced.
	 */
	private final BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		if (type == null || !type.isValid(state)) {
			throw new IllegalStateException("Invalid block entity type for " + state);
		}
		this.type = type;
		this.worldPosition = pos;
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}
}
