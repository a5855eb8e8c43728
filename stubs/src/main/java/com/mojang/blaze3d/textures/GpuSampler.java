/* Plain stand-in for Minecraft 26.1: how a texture is sampled (nothing samples here). */
package com.mojang.blaze3d.textures;

public class GpuSampler {
}
