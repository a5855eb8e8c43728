/*
 * Draws the rubber duck block entity with a glTF model loaded from the mod's resources. The
 * constructor copies models/block/duck.gltf out of the resource manager into a temp file and
 * builds the shared static model from that file's URI. Each frame, extractRenderState copies the
 * block's facing into the render state, and submit then centres, turns and shrinks the pose before
 * queuing custom geometry that the model writes into the vertex consumer with the state's light
 * value.
 */
package rc.complexity.client.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.phys.Vec3;

import rc.complexity.block.RubberDuckBlock;
import rc.complexity.block.RubberDuckBlockEntity;
import rc.complexity.client.blaze3d.skin.ComplexSkinBlaze3D;

public class RubberDuckEntityRenderer implements BlockEntityRenderer<RubberDuckBlockEntity, RubberDuckEntityRenderState> {
    /**
     * Shared by every renderer instance: each constructor call replaces it and submit reads it, so
     * submit relies on a renderer having been constructed first.
     */
    static ComplexSkinBlaze3D MODEL = null;


    private static URI getModelUri(String resourcePath) throws IOException, URISyntaxException {
        // Get the resource
        Identifier resourceId = Identifier.fromNamespaceAndPath("complexity", resourcePath);
        // A missing resource fails with an unchecked exception rather than the declared
        // IOException.
        Resource resource = Minecraft.getInstance().getResourceManager().getResource(resourceId).orElseThrow(() -> {
            return new RuntimeException("Missing resource: " + resourceId);
        });
        // The model is built from a URI string, so the resource text is copied into a temp file
        // that has a file URI.
        Path tempPath = Files.createTempFile("fabricrc_", ".gltf");

        try (var reader = resource.openAsReader()) {
            try {
                Files.write(tempPath, reader.readAllAsString().getBytes(), StandardOpenOption.WRITE);
            } catch (IOException e) {
                throw new RuntimeException("Failed to write resource to temp file: " + resourceId, e);
            }
        }

        File tempFile = tempPath.toFile();
        // The copy is removed only when the JVM exits, not once the model is built.
        tempFile.deleteOnExit();
        return tempFile.toURI();
    }


    public RubberDuckEntityRenderer(BlockEntityRendererProvider.Context context) {
        try {
            // A failure to load the model becomes unchecked here, so the renderer cannot be
            // created without it.
            MODEL = new ComplexSkinBlaze3D(getModelUri("models/block/duck.gltf").toString());
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public RubberDuckEntityRenderState createRenderState() {
        return new RubberDuckEntityRenderState();
    }


    @Override
    public void extractRenderState(RubberDuckBlockEntity blockEntity, RubberDuckEntityRenderState state, float tickProgress,
            Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, tickProgress, cameraPos, crumblingOverlay);
        // The block state must carry FACING, or getValue throws.
        state.direction  = blockEntity.getBlockState().getValue(RubberDuckBlock.FACING);
    }

    @Override
    public void submit(RubberDuckEntityRenderState state, PoseStack matrices,
                       SubmitNodeCollector queue, CameraRenderState cameraState) {
        // Moves to the block's horizontal centre and slightly down; because this comes before the
        // rotation, the turn happens about that centre.
        matrices.translate(0.5, -0.05, 0.5);
        // Example: north gives toYRot 180, so the pose turns 270 degrees about negative Y.
        matrices.mulPose(Axis.YN.rotationDegrees(state.direction.toYRot() + 90));
        matrices.scale(0.25f, 0.25f, 0.25f);
        queue.submitCustomGeometry(
                matrices,
                RenderTypes.entitySolidZOffsetForward(Identifier.fromNamespaceAndPath("complexity", "textures/block/rubber_duck.png")),
                (pose, vertexConsumer) -> {
                    // Runs when the queued geometry is drawn, with the pose after the transforms
                    // above and the packed light from the state.
                    MODEL.addToBlockBuffer(pose, vertexConsumer, state.lightCoords);
                }
        );
    }
}
