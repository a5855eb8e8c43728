/* Plain stand-in for Minecraft 26.1: records each draw with the positions it read from
 * the vertex buffer. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RenderPass implements AutoCloseable {
	private final GpuDevice device;
	private RenderPipeline pipeline;
	private GpuBuffer vertexBuffer;

	RenderPass(GpuDevice device) {
		this.device = device;
	}

	public void setPipeline(RenderPipeline pipeline) {
		this.pipeline = pipeline;
	}

	public void setVertexBuffer(int slot, GpuBuffer vertexBuffer) {
		this.vertexBuffer = vertexBuffer;
	}

	/**
	 * Nothing reaches a GPU: unlike Minecraft's pass, this reads each vertex position back from
	 * the buffer and records it on the device.
	 */
	public void draw(int first, int count) {
		if (pipeline == null || vertexBuffer == null) {
			throw new IllegalStateException("Draw without a pipeline or a vertex buffer");
		}
		int stride = pipeline.getVertexFormat().getVertexSize() * Float.BYTES;
		int position = pipeline.getVertexFormat().offset("Position") * Float.BYTES;
		ByteBuffer data = vertexBuffer.data();
		List<float[]> positions = new ArrayList<>();
		for (int i = first; i < first + count; i++) {
			int at = i * stride + position;
			positions.add(new float[] {data.getFloat(at), data.getFloat(at + 4), data.getFloat(at + 8)});
		}
		device.draws().add(new GpuDevice.Draw(pipeline.getLocation(), positions));
	}

	@Override
	public void close() {
	}
}
