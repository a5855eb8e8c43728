/* Plain stand-in for Minecraft 26.1. */
package com.mojang.blaze3d.textures;

public enum FilterMode {
	LINEAR
}
