/* Plain stand-in for Minecraft 26.1: an item that places its block. */
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/** Sets the state that the block gives for this placement; null when it gives none. */
	public BlockState place(BlockPlaceContext context) {
		BlockState state = block.getStateForPlacement(context);
		if (state != null) {
			context.getLevel().setBlock(context.getClickedPos(), state);
		}
		return state;
	}
}
