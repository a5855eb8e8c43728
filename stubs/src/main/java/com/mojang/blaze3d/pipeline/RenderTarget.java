/* Plain stand-in for Minecraft 26.1: the color and depth textures drawn into. */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTextureView;

public record RenderTarget(GpuTextureView getColorTextureView, GpuTextureView getDepthTextureView) {
}
