/* Plain stand-in for Minecraft 26.1: a block with its state definition and item. */
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour {
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private final ResourceKey<Block> id;
	private BlockState defaultState;
	private Item item;

	/** The id must be set on the properties first. */
	public Block(BlockBehaviour.Properties properties) {
		this.id = properties.id();
		if (id == null) {
			throw new IllegalStateException("Block id not set");
		}
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create(BlockState::new);
		defaultState = stateDefinition.any();
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		defaultState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultState;
	}

	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	/**
	 * Before setItem is called this returns null, whereas Minecraft's asItem gives the air item
	 * for a block with no item.
	 */
	public Item asItem() {
		return item;
	}

	public void setItem(BlockItem item) {
		this.item = item;
	}

	/**
	 * This gives the bare identifier, while Minecraft wraps the name as Block{...}.
	 */
	@Override
	public String toString() {
		return id.identifier().toString();
	}
}
