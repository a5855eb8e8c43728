/* Plain stand-in for Minecraft 26.1: the elements of a vertex, each kept as floats. */
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashMap;
import java.util.Map;

public class VertexFormat {
	private static final Map<String, Integer> SIZES = Map.of("Position", 3, "Color", 4, "UV0", 2, "UV1", 2, "UV2", 2, "Normal", 3);
	private final Map<String, Integer> offsets = new LinkedHashMap<>();
	private int vertexSize;

	public enum Mode {
		TRIANGLES, QUADS
	}

	VertexFormat(String... elements) {
		for (String element : elements) {
			offsets.put(element, vertexSize);
			vertexSize += SIZES.get(element);
		}
	}

	/** Floats per vertex. */
	public int getVertexSize() {
		return vertexSize;
	}

	/** The element's first float in a vertex, or -1 when the format lacks it. */
	public int offset(String element) {
		return offsets.getOrDefault(element, -1);
	}
}
