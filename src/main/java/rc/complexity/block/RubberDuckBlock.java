/*
 * Block for the rubber duck. It keeps a horizontal facing in its block state and sets that facing
 * from the placer's look direction when placed. It creates a RubberDuckBlockEntity for each
 * position it occupies.
 */
package rc.complexity.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RubberDuckBlock extends Block implements EntityBlock {
    /**
     * The horizontal direction the duck faces. RubberDuckEntityRenderer turns the model by it.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public RubberDuckBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Fixes the default state at NORTH, so getStateForPlacement only has to change FACING on
        // top of a known state.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here, or the setValue calls in the constructor and in
        // getStateForPlacement would throw for a property the state does not have.
        builder.add(FACING);
    }

    /**
     * The duck faces the placer: the opposite of the direction the placer looks in.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: a placer with yaw 0 looks south, so the duck faces NORTH. A placer with yaw 90
        // looks west, so the duck faces EAST.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RubberDuckBlockEntity(pos, state);
    }
}
