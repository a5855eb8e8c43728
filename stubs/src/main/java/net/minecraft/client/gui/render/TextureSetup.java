/* Plain stand-in for Minecraft 26.1: a texture and how it is sampled. */
package net.minecraft.client.gui.render;

import com.mojang.blaze3d.textures.GpuSampler;
import com.mojang.blaze3d.textures.GpuTextureView;

public record TextureSetup(GpuTextureView texture0, GpuSampler sampler0) {
	public static TextureSetup singleTexture(GpuTextureView texture, GpuSampler sampler) {
		return new TextureSetup(texture, sampler);
	}
}
