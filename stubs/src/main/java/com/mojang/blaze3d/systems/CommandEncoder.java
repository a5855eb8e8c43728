/* Plain stand-in for Minecraft 26.1: writes textures and opens render passes. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.function.Supplier;

public class CommandEncoder {
	private final GpuDevice device;

	CommandEncoder(GpuDevice device) {
		this.device = device;
	}

	public void writeToTexture(GpuTexture texture, NativeImage image) {
		if (image.getWidth() != texture.getWidth(0) || image.getHeight() != texture.getHeight(0)) {
			throw new IllegalArgumentException("Image size does not match texture " + texture.getLabel());
		}
		texture.write(image.getPixels());
		device.uploads().add(texture);
	}

	/**
	 * Ignores the label, targets and clear values; Minecraft's pass draws into these textures and
	 * clears them when values are given.
	 */
	public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTexture, OptionalInt clearColor,
									   GpuTextureView depthTexture, OptionalDouble clearDepth) {
		return new RenderPass(device);
	}
}
