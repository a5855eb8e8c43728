/* Plain stand-in for Minecraft 26.1. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/**
 * Holds only facing, unlike the game's.
 */
public class BlockStateProperties {
	public static final EnumProperty<Direction> HORIZONTAL_FACING = new EnumProperty<>("facing",
			List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
}
