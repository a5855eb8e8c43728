/* Plain stand-in for Minecraft 26.1: a player takes its UUID and name from its profile. */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private final GameProfile gameProfile;

	public Player(Level level, GameProfile gameProfile) {
		super(level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.id();
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.name());
	}
}
