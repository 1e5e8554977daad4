// Stand-in for Minecraft: see README.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	/** The plain text with its siblings. */
	String getString();
}
