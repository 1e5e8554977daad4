// Stand-in for Minecraft: see README.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = new Item(new Item.Properties());
	public static final Item f_42777_ = new BlockItem(Blocks.f_50680_, new Item.Properties());

	private Items() {
	}
}
