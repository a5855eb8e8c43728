/*
 * Client entry point that adds the skin renderer to the shared render manager. getInstance()
 * returns null until the manager's own onInitializeClient has run, so that must happen first.
 */
package rc.complexity.client.blaze3d;

import net.fabricmc.api.ClientModInitializer;

import rc.complexity.Complexity;
import rc.complexity.client.blaze3d.pipeline.ComplexRenderManager;
import rc.complexity.client.blaze3d.skin.ComplexSkinRendererBlaze3D;

public class ComplexityClientBlaze3D implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ComplexRenderManager.getInstance().registerRenderEvent(new ComplexSkinRendererBlaze3D());
        Complexity.LOGGER.info("Complexity Client Initialized");
    }
}
