// Stand-in for Minecraft: see README.
package net.minecraft;

public enum ChatFormatting {
	GREEN, RED, YELLOW, GOLD, BLUE
}
