/* Plain stand-in for Minecraft 26.1: extracts a block entity's render state, then submits
 * it. */
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
	S createRenderState();

	/** Copies the position, the state and the light there. */
	default void extractRenderState(T blockEntity, S state, float partialTick, Vec3 cameraPos,
									ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
		// The crumbling overlay is ignored here; the game's extraction also keeps it and the block
		// entity type.
		state.blockPos = blockEntity.getBlockPos();
		state.blockState = blockEntity.getBlockState();
		state.lightCoords = Minecraft.getInstance().level.getLightCoords(state.blockPos);
	}

	void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState);
}
