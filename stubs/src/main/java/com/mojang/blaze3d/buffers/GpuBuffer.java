/* Plain stand-in for Minecraft 26.1: data uploaded to the device. */
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public record GpuBuffer(int usage, ByteBuffer data) {
	public static final int USAGE_VERTEX = 32;
}
