/* Plain stand-in for Minecraft 26.1: built vertices as little-endian floats. */
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public record MeshData(ByteBuffer vertexBuffer, DrawState drawState) implements AutoCloseable {
	public record DrawState(VertexFormat format, int vertexCount, VertexFormat.Mode mode) {
	}

	@Override
	public void close() {
	}
}
