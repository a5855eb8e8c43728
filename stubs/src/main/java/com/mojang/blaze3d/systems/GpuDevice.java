/* Plain stand-in for Minecraft 26.1: makes textures, samplers, buffers and command
 * encoders, and records the textures written and what each render pass drew. Nothing reaches a screen. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class GpuDevice {
	/** A draw call: the pipeline, and the position of each vertex drawn. */
	public record Draw(Identifier pipeline, List<float[]> positions) {
	}

	private final List<GpuTexture> uploads = new ArrayList<>();
	private final List<Draw> draws = new ArrayList<>();

	/** Each texture written, in order. */
	public List<GpuTexture> uploads() {
		return uploads;
	}

	public List<Draw> draws() {
		return draws;
	}

	public GpuTexture createTexture(String label, int usage, TextureFormat format, int width, int height,
									int depthOrLayers, int mipLevels) {
		return new GpuTexture(label, format, width, height);
	}

	public GpuTextureView createTextureView(GpuTexture texture) {
		return new GpuTextureView(texture);
	}

	public GpuSampler createSampler(AddressMode addressModeU, AddressMode addressModeV, FilterMode minFilter,
									FilterMode magFilter, int maxAnisotropy, OptionalDouble maxLod) {
		return new GpuSampler();
	}

	public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) {
		ByteBuffer copy = ByteBuffer.allocate(data.remaining()).order(data.order());
		copy.put(data.duplicate()).flip();
		return new GpuBuffer(usage, copy);
	}

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder(this);
	}
}
