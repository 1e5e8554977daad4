// Stand-in for Minecraft: see README.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A world of blocks: what was never set is stone below y = 64 and air above. */
public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_("overworld"));
	public final boolean f_46443_ = false;
	protected final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
		this.server = server;
		this.dimension = dimension;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, (pos.m_123342_() < 64 ? Blocks.STONE : Blocks.AIR).m_49966_());
	}

	public void setBlock(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Only prints; unlike Minecraft, no player hears the sound.
		server.print("sound " + sound.location() + " at " + pos + " volume " + volume + " pitch " + pitch);
	}

	/** Removes the block, dropping its item when asked; false when there was only air. */
	public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) {
		Block block = m_8055_(pos).m_60734_();
		if (block == Blocks.AIR) {
			return false;
		}
		setBlock(pos, Blocks.AIR.m_49966_());
		// Drops the block's own item, where Minecraft drops by the block's loot table.
		Item item = block.asItem();
		if (drop && item != null) {
			Block.m_49840_(this, pos, new ItemStack(item));
		}
		return true;
	}

	public void drop(BlockPos pos, ItemStack stack) {
		server.lastDropped = stack;
		server.print("dropped " + stack + " at " + pos);
	}
}
