// Stand-in for Minecraft: see README.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
	private final GameProfile profile;
	public Level level;
	public double x, y, z;
	public float yaw, pitch;
	/**
	 * Plain flags set directly here; Minecraft derives sneaking and creative mode from the
	 * entity's flags and game mode.
	 */
	public boolean sneaking, creative;
	public ItemStack mainHand = ItemStack.EMPTY;

	protected Player(Level level, GameProfile profile) {
		this.level = level;
		this.profile = profile;
	}

	public UUID m_20148_() {
		return profile.getId();
	}

	public Level m_9236_() {
		return level;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public float m_146908_() {
		return yaw;
	}

	public float m_146909_() {
		return pitch;
	}

	public double m_20238_(Vec3 point) {
		return (x - point.x()) * (x - point.x()) + (y - point.y()) * (y - point.y()) + (z - point.z()) * (z - point.z());
	}

	public boolean m_6144_() {
		return sneaking;
	}

	public boolean m_7500_() {
		return creative;
	}

	public ItemStack m_21205_() {
		return mainHand;
	}

	public GameProfile m_36316_() {
		return profile;
	}

	/** Statistics and hunger are not kept by this stand-in. */
	public void m_36246_(Stat<?> stat) {
	}

	public void m_36399_(float exhaustion) {
	}
}
