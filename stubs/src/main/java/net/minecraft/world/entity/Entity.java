/* Plain stand-in for Minecraft 26.1: position and yaw, with the previous ones kept for
 * partial ticks, and crouching. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	protected UUID uuid = UUID.randomUUID();
	private Vec3 position = new Vec3(0, 0, 0);
	private Vec3 oldPosition = position;
	private float yRot;
	private float yRotO;
	private boolean crouching;

	protected Entity(Level level) {
	}

	public UUID getUUID() {
		return uuid;
	}

	public abstract Component getName();

	/** Puts the entity somewhere with no previous movement. */
	public void snapTo(Vec3 to, float yaw) {
		position = oldPosition = to;
		yRot = yRotO = yaw;
	}

	/** Moves as one tick does: the position and yaw before it become the previous ones. */
	public void moveTo(Vec3 to, float yaw) {
		oldPosition = position;
		yRotO = yRot;
		position = to;
		yRot = yaw;
	}

	public Vec3 getPosition(float partialTick) {
		return oldPosition.lerp(position, partialTick);
	}

	public float getYRot(float partialTick) {
		return yRotO + (yRot - yRotO) * partialTick;
	}

	public boolean isCrouching() {
		return crouching;
	}

	public void setCrouching(boolean crouching) {
		this.crouching = crouching;
	}
}
