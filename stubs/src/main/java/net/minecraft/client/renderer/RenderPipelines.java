/* Plain stand-in for Minecraft 26.1: registered pipelines by location. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class RenderPipelines {
	private static final Map<Identifier, RenderPipeline> PIPELINES = new LinkedHashMap<>();
	/**
	 * Only format and mode; the game's snippet also sets shaders.
	 */
	public static final RenderPipeline.Snippet ENTITY_SNIPPET = new RenderPipeline.Snippet(DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS);

	public static RenderPipeline register(RenderPipeline pipeline) {
		PIPELINES.put(pipeline.getLocation(), pipeline);
		return pipeline;
	}
}
