// Stand-in for Minecraft: see README.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Holds only color, click and hover; Minecraft's Style also holds bold, italic, font and more.
 */
public record Style(ChatFormatting color, ClickEvent click, HoverEvent hover) {
	public static final Style EMPTY = new Style(null, null, null);

	public Style m_131140_(ChatFormatting color) {
		return new Style(color, click, hover);
	}

	public Style m_131142_(ClickEvent click) {
		return new Style(color, click, hover);
	}

	public Style m_131144_(HoverEvent hover) {
		return new Style(color, click, hover);
	}
}
