/* Plain stand-in for Minecraft 26.1: how a texture is sampled. */
package com.mojang.blaze3d.textures;

public record GpuSampler(AddressMode addressModeU, AddressMode addressModeV, FilterMode minFilter, FilterMode magFilter) {
}
