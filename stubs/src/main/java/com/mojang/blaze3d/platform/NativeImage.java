/* Plain stand-in for Minecraft 26.1: an image decoded with javax.imageio. */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
	private final int width;
	private final int height;
	private final int[] pixels;

	public enum Format {
		RGBA
	}

	private NativeImage(BufferedImage image) {
		width = image.getWidth();
		height = image.getHeight();
		pixels = image.getRGB(0, 0, width, height, null, 0, width);
	}

	/** Reads PNG (or any format imageio knows) from the buffer's remaining bytes, leaving the buffer as it was. */
	public static NativeImage read(Format format, ByteBuffer data) throws IOException {
		byte[] bytes = new byte[data.remaining()];
		data.duplicate().get(bytes);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null) {
			throw new IOException("Could not decode image");
		}
		return new NativeImage(image);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Frees nothing: the pixels here are on the Java heap. */
	@Override
	public void close() {
	}

	/** ARGB, row by row. */
	public int[] getPixels() {
		return pixels;
	}
}
