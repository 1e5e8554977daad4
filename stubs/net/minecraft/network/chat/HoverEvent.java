// Stand-in for Minecraft: see README.
package net.minecraft.network.chat;

/** Hover text is not shown on the console. */
public final class HoverEvent {
	public <T> HoverEvent(Action<T> action, T value) {
	}

	public static final class Action<T> {
		public static final Action<Component> f_130831_ = new Action<>();
	}
}
