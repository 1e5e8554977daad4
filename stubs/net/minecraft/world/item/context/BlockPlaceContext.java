// Stand-in for Minecraft: see README.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public final class BlockPlaceContext {
	private final Direction clickedFace;
	private final float playerYaw;

	public BlockPlaceContext(Direction clickedFace, float playerYaw) {
		this.clickedFace = clickedFace;
		this.playerYaw = playerYaw;
	}

	public Direction m_43719_() {
		return clickedFace;
	}

	public Direction m_8125_() {
		return Direction.fromYaw(playerYaw);
	}
}
