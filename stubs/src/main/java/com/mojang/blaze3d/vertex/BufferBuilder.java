/* Plain stand-in for Minecraft 26.1: keeps the vertices it gets, in its format. */
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
	private final VertexFormat format;
	private final VertexFormat.Mode mode;
	private final List<float[]> vertices = new ArrayList<>();
	private boolean building = true;

	/**
	 * Ignores the allocator and keeps float arrays; Minecraft writes vertices into the allocator's
	 * native memory.
	 */
	public BufferBuilder(ByteBufferBuilder allocator, VertexFormat.Mode mode, VertexFormat format) {
		this.format = format;
		this.mode = mode;
	}

	public List<float[]> vertices() {
		return vertices;
	}

	/** Ends building; null when no vertex was added. */
	public MeshData build() {
		building = false;
		if (vertices.isEmpty()) {
			return null;
		}
		// Every element is written as floats, where Minecraft packs color as bytes and UV1/UV2 as
		// shorts.
		ByteBuffer data = ByteBuffer.allocate(vertices.size() * format.getVertexSize() * Float.BYTES).order(ByteOrder.LITTLE_ENDIAN);
		vertices.forEach(vertex -> {
			for (float value : vertex) {
				data.putFloat(value);
			}
		});
		return new MeshData(data.flip(), new MeshData.DrawState(format, vertices.size(), mode));
	}

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		if (!building) {
			throw new IllegalStateException("Not building!");
		}
		vertices.add(new float[format.getVertexSize()]);
		return set("Position", x, y, z);
	}

	@Override
	public VertexConsumer setColor(float red, float green, float blue, float alpha) {
		return set("Color", red, green, blue, alpha);
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		return set("UV0", u, v);
	}

	@Override
	public VertexConsumer setOverlay(int overlay) {
		return set("UV1", overlay & 0xFFFF, overlay >>> 16);
	}

	@Override
	public VertexConsumer setLight(int light) {
		return set("UV2", light & 0xFFFF, light >>> 16);
	}

	@Override
	public VertexConsumer setNormal(float x, float y, float z) {
		return set("Normal", x, y, z);
	}

	private VertexConsumer set(String element, float... values) {
		int offset = format.offset(element);
		if (offset >= 0) {
			System.arraycopy(values, 0, vertices.getLast(), offset, values.length);
		}
		return this;
	}
}
