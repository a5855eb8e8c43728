/* Plain stand-in for Minecraft 26.1. */
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public class RenderTypes {
	/**
	 * Built anew each call; the game memoizes per texture.
	 */
	public static RenderType entitySolidZOffsetForward(Identifier texture) {
		return new RenderType("entity_solid_z_offset_forward", texture, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS);
	}
}
