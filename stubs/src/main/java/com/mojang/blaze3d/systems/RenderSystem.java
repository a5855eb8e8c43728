/* Plain stand-in for Minecraft 26.1: gives the one device. */
package com.mojang.blaze3d.systems;

public class RenderSystem {
	private static final GpuDevice DEVICE = new GpuDevice();

	public static GpuDevice getDevice() {
		return DEVICE;
	}
}
