/*
 * Per-frame snapshot for a rubber duck block entity, adding the facing direction the renderer
 * turns the model by.
 */
package rc.complexity.client.block;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;

public class RubberDuckEntityRenderState extends BlockEntityRenderState {
    Direction direction;


    public RubberDuckEntityRenderState() {
        super();
    }
}
