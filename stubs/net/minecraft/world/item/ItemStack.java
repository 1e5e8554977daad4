// Stand-in for Minecraft: see README.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);
	public final Item item;
	private CompoundTag tag;
	private Component hoverName;

	public ItemStack(Item item) {
		this.item = item;
	}

	public boolean m_150930_(Item other) {
		return item == other;
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null) {
			tag = new CompoundTag();
		}
		return tag;
	}

	public ItemStack m_41714_(Component name) {
		hoverName = name;
		return this;
	}

	/** Tools do not wear in this stand-in. */
	public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
	}

	/** The item id and the shown name, e.g. meeting_bell:meeting_bell "Campana de reunion: X". */
	@Override
	public String toString() {
		String id = ForgeRegistries.ITEMS.getKey(item);
		return id + " \"" + (hoverName != null ? hoverName.getString() : id) + "\"";
	}
}
