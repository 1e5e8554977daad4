// Stand-in for Minecraft: see README.
package net.minecraft.stats;

import net.minecraft.world.level.block.Block;

public final class Stats {
	public static final StatType<Block> f_12949_ = new StatType<>();

	private Stats() {
	}
}
