/*
 * A RenderEvent for every registered skin. During extraction it stores each entity's interpolated
 * yaw and position on the skin description. During draw it writes each model into the shared
 * buffer, translated relative to the camera and rotated about the skin's stored position.
 */
package rc.complexity.client.blaze3d.skin;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

import rc.complexity.client.blaze3d.pipeline.ComplexRenderManager;
import rc.complexity.client.registry.ComplexSkinRegistry;
import rc.complexity.client.registry.SkinDescription;

public class ComplexSkinRendererBlaze3D implements ComplexRenderManager.RenderEvent {

    public void extract(LevelExtractionContext context) {

        for (SkinDescription skin : ComplexSkinRegistry.getInstance().getEntities()) {

            float partialTick = context.deltaTracker().getGameTimeDeltaPartialTick(false);
            // The stored yaw is the entity's yaw plus 90, so an entity facing 30 stores 120; a
            // crouching entity stores 0 whichever way it faces.
            float yRot = skin.entity().getYRot(partialTick) + 90.0F;
            if (skin.entity().isCrouching()) {
                yRot = 0.0F;
            }
            skin.setYRot(yRot);
            skin.setPosition(skin.entity().getPosition(partialTick));
        }
    }

    public void draw(LevelRenderContext context, BufferBuilder buffer) {

        PoseStack matrices = context.poseStack();
        Vec3 camera = context.levelState().cameraRenderState.pos;
        matrices.pushPose();
        matrices.translate(-camera.x, -camera.y, -camera.z);

        for (SkinDescription skin : ComplexSkinRegistry.getInstance().getEntities()) {

            matrices.pushPose();
            // Another 90 degrees is added about the negative Y axis, so a stored yaw of 120
            // becomes a 210 degree rotation.
            Quaternionf rotation = new Quaternionf().rotationAxis(
                    (float) Math.toRadians(skin.yRot()) + (float) Math.toRadians(90.0),
                    0.0f, -1.0f, 0.0f
            );
            // The pivot is the skin's position, and addToBuffer offsets the mesh by that same
            // position, so the model turns about its own origin; the inner push and pop keep one
            // skin's rotation from affecting the next.
            matrices.rotateAround(rotation, (float) skin.position().x, (float) skin.position().y, (float) skin.position().z);

            skin.model().addToBuffer(matrices.last().pose(), buffer, (float) skin.position().x, (float) skin.position().y, (float) skin.position().z, 1.0F, 1.0F, 1.0F, 1.0F);
            matrices.popPose();
        }

        // Pops the camera translation so the pose stack is left as it was received.
        matrices.popPose();
    }
}
