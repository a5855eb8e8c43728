/* Plain stand-in for Minecraft 26.1: a named way of drawing, with its texture. */
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture, VertexFormat format, VertexFormat.Mode mode) {
}
