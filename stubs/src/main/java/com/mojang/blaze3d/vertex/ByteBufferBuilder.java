/* Plain stand-in for Minecraft 26.1: the real one is native memory; here the
 * BufferBuilder keeps its own vertices. */
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder {
	public ByteBufferBuilder(int capacity) {
	}
}
