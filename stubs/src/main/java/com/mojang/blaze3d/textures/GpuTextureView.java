/* Plain stand-in for Minecraft 26.1: a view of a texture. */
package com.mojang.blaze3d.textures;

public record GpuTextureView(GpuTexture texture) {
}
