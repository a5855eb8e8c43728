/* Plain stand-in for Minecraft 26.1: takes vertices element by element; the matrix forms
 * transform with joml. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

/**
 * Declares only some of the game's vertex methods; others, such as setUv1 and setUv2, are absent
 * here.
 */
public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(float red, float green, float blue, float alpha);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setOverlay(int overlay);

	VertexConsumer setLight(int light);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer addVertex(Matrix4fc matrix, float x, float y, float z) {
		Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
		return addVertex(position.x, position.y, position.z);
	}

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		return addVertex(pose.pose(), x, y, z);
	}

	/** ARGB packed in an int. */
	default VertexConsumer setColor(int argb) {
		return setColor((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f);
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f normal = pose.normal().transform(x, y, z, new Vector3f()).normalize();
		return setNormal(normal.x, normal.y, normal.z);
	}
}
