// Stand-in for Minecraft: see README.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
	public static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_());
	/** Rings nothing in this stand-in: its use passes. */
	public static final Block f_50680_ = new Block(BlockBehaviour.Properties.m_284310_());

	private Blocks() {
	}
}
