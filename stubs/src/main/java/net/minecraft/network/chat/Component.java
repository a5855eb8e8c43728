/* Plain stand-in for Minecraft 26.1: plain text. */
package net.minecraft.network.chat;

public interface Component {
	String getString();

	static Component literal(String text) {
		return () -> text;
	}
}
