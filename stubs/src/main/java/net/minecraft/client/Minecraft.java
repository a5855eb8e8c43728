/* Plain stand-in for Minecraft 26.1: the client, its world and its frame. A frame runs the
 * END_EXTRACTION hooks, the block entity renderers, then the AFTER_SOLID_FEATURES and END_MAIN hooks. */
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final ResourceManager resourceManager = new ResourceManager();
	private final RenderTarget mainRenderTarget = new RenderTarget(
			new GpuTextureView(new GpuTexture("Main / Color", TextureFormat.RGBA8, 854, 480)),
			new GpuTextureView(new GpuTexture("Main / Depth", TextureFormat.DEPTH32, 854, 480)));
	private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers;
	public Level level;

	/** What one frame did: the block entities' submissions, the draws and the textures written. */
	public record Frame(List<SubmitNodeCollector.Submission> submissions, List<GpuDevice.Draw> draws,
						List<GpuTexture> uploads) {
	}

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	public Level createWorld(long seed) {
		level = Level.create(seed);
		return level;
	}

	/** Renders a frame of the world with the camera at the origin. */
	public Frame renderFrame(float partialTick) {
		GpuDevice device = RenderSystem.getDevice();
		int draws = device.draws().size();
		int uploads = device.uploads().size();

		// Gives partialTick whatever runsNormally is, while Minecraft's tracker holds the value
		// still while the game is paused.
		LevelExtractionContext extraction = new LevelExtractionContext(runsNormally -> partialTick);
		LevelRenderEvents.END_EXTRACTION.listeners().forEach(listener -> listener.accept(extraction));

		LevelRenderState state = new LevelRenderState();
		SubmitNodeCollector collector = new SubmitNodeCollector();
		// Built on the first frame and then kept, whereas Minecraft rebuilds its block entity
		// renderers on each resource reload.
		if (blockEntityRenderers == null) {
			blockEntityRenderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context());
		}
		// Every block entity in the level is submitted with no view-distance or frustum check,
		// unlike Minecraft, which skips those its culling rejects.
		for (BlockEntity blockEntity : level.blockEntities()) {
			BlockEntityRenderer<?, ?> renderer = blockEntityRenderers.get(blockEntity.getType());
			if (renderer != null) {
				submit(renderer, blockEntity, partialTick, state, collector);
			}
		}

		LevelRenderContext context = new LevelRenderContext(new PoseStack(), state);
		LevelRenderEvents.AFTER_SOLID_FEATURES.listeners().forEach(listener -> listener.accept(context));
		LevelRenderEvents.END_MAIN.listeners().forEach(listener -> listener.accept(context));

		return new Frame(collector.submissions(), List.copyOf(device.draws().subList(draws, device.draws().size())),
				List.copyOf(device.uploads().subList(uploads, device.uploads().size())));
	}

	@SuppressWarnings("unchecked")
	private static <T extends BlockEntity, S extends BlockEntityRenderState> void submit(BlockEntityRenderer<T, S> renderer,
			BlockEntity blockEntity, float partialTick, LevelRenderState levelState, SubmitNodeCollector collector) {
		S state = renderer.createRenderState();
		var camera = levelState.cameraRenderState.pos;
		// Passes no crumbling overlay, so a block being broken is drawn whole; Minecraft passes
		// its break progress here.
		renderer.extractRenderState((T) blockEntity, state, partialTick, camera, null);
		PoseStack poseStack = new PoseStack();
		poseStack.translate(state.blockPos.x() - camera.x, state.blockPos.y() - camera.y, state.blockPos.z() - camera.z);
		renderer.submit(state, poseStack, collector, levelState.cameraRenderState);
	}
}
