/* Plain stand-in for Minecraft 26.1. */
package com.mojang.blaze3d.vertex;

/**
 * Only two of the game's formats.
 */
public class DefaultVertexFormat {
	public static final VertexFormat POSITION_TEX_COLOR_NORMAL = new VertexFormat("Position", "UV0", "Color", "Normal");
	public static final VertexFormat NEW_ENTITY = new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
}
