/* Plain stand-in for Minecraft 26.1: a named pipeline with its vertex format. */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier getLocation, VertexFormat getVertexFormat) {
	/** Settings that pipelines share. */
	public record Snippet(VertexFormat vertexFormat, VertexFormat.Mode mode) {
	}

	public static Builder builder(Snippet... snippets) {
		Builder builder = new Builder();
		for (Snippet snippet : snippets) {
			builder.withVertexFormat(snippet.vertexFormat(), snippet.mode());
		}
		return builder;
	}

	public static class Builder {
		private Identifier location;
		private VertexFormat vertexFormat;

		public Builder withLocation(Identifier location) {
			this.location = location;
			return this;
		}

		/**
		 * The mode is dropped here, unlike Minecraft's builder, which keeps it with the pipeline.
		 */
		public Builder withVertexFormat(VertexFormat vertexFormat, VertexFormat.Mode mode) {
			this.vertexFormat = vertexFormat;
			return this;
		}

		public RenderPipeline build() {
			if (location == null || vertexFormat == null) {
				throw new IllegalStateException("Pipeline needs a location and a vertex format");
			}
			return new RenderPipeline(location, vertexFormat);
		}
	}
}
