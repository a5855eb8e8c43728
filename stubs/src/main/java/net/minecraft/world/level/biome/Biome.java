/* Plain stand-in for Minecraft 26.1: only its registry key is used. */
package net.minecraft.world.level.biome;

public class Biome {
}
