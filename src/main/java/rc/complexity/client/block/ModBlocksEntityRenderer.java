/*
 * Client entry point that binds the rubber duck block entity type to its renderer, so the game
 * builds renderers through the RubberDuckEntityRenderer constructor.
 */
package rc.complexity.client.block;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

import rc.complexity.block.ModBlockEntities;

public class ModBlocksEntityRenderer implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockEntityRenderers.register(ModBlockEntities.RUBBER_DUCK_BLOCK_ENTITY, RubberDuckEntityRenderer::new);
    }
}
