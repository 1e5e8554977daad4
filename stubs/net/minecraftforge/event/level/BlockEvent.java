// Stand-in for Forge: see README.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds no level, unlike Forge's BlockEvent, and its subclasses lack Forge's snapshot,
 * placed-against and experience-drop accessors.
 */
public class BlockEvent extends Event {
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(BlockPos pos, BlockState state) {
		this.pos = pos;
		this.state = state;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	/** Cancelled, the host takes the placement back. */
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;

		public EntityPlaceEvent(Entity entity, BlockPos pos, BlockState placed) {
			super(pos, placed);
			this.entity = entity;
		}

		public Entity getEntity() {
			return entity;
		}

		public BlockState getPlacedBlock() {
			return getState();
		}
	}

	/** Cancelled, the block stays unless a listener removes it. */
	public static class BreakEvent extends BlockEvent {
		private final Player player;

		public BreakEvent(Player player, BlockPos pos, BlockState state) {
			super(pos, state);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}
}
