/* Plain stand-in for Minecraft 26.1: runs custom geometry at once into a vertex consumer
 * of the render type's format, and keeps what each submission wrote. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
	public record Submission(RenderType renderType, BufferBuilder buffer) {
	}

	public interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer consumer);
	}

	private final List<Submission> submissions = new ArrayList<>();

	public List<Submission> submissions() {
		return submissions;
	}

	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		BufferBuilder buffer = new BufferBuilder(new ByteBufferBuilder(256), renderType.mode(), renderType.format());
		renderer.render(poseStack.last(), buffer);
		submissions.add(new Submission(renderType, buffer));
	}
}
