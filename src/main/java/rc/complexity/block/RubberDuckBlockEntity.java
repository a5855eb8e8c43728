/*
 * A block entity that holds no data of its own; it binds a position and a block state to the
 * rubber duck block entity type defined in ModBlockEntities.
 */
package rc.complexity.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RubberDuckBlockEntity extends BlockEntity {
    public RubberDuckBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RUBBER_DUCK_BLOCK_ENTITY, pos, state);
    }
}
