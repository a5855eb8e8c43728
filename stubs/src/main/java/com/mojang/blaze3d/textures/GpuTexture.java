/* Plain stand-in for Minecraft 26.1: a texture and the pixels written to it. */
package com.mojang.blaze3d.textures;

public class GpuTexture {
	private final String label;
	private final int width;
	private final int height;
	private int[] pixels;

	public GpuTexture(String label, TextureFormat format, int width, int height) {
		this.label = label;
		this.width = width;
		this.height = height;
	}

	public String getLabel() {
		return label;
	}

	public int getWidth(int mipLevel) {
		return width >> mipLevel;
	}

	public int getHeight(int mipLevel) {
		return height >> mipLevel;
	}

	/** The ARGB pixels written, or null before any write. */
	public int[] pixels() {
		return pixels;
	}

	public void write(int[] pixels) {
		this.pixels = pixels.clone();
	}
}
