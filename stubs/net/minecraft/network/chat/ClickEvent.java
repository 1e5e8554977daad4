// Stand-in for Minecraft: see README.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
	public enum Action {
		RUN_COMMAND
	}
}
