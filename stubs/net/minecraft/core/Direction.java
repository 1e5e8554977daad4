// Stand-in for Minecraft: see README.
package net.minecraft.core;

public enum Direction {
	DOWN(Axis.Y, 0, -1, 0), UP(Axis.Y, 0, 1, 0), NORTH(Axis.Z, 0, 0, -1), SOUTH(Axis.Z, 0, 0, 1),
	WEST(Axis.X, -1, 0, 0), EAST(Axis.X, 1, 0, 0);

	public final int dx, dy, dz;
	private final Axis axis;

	Direction(Axis axis, int dx, int dy, int dz) {
		this.axis = axis;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public Axis m_122434_() {
		return axis;
	}

	/** Opposites stand side by side in the declaration order. */
	public Direction m_122424_() {
		return values()[ordinal() ^ 1];
	}

	/** A yaw of 0 looks south, 90 west, 180 north, 270 east. */
	public static Direction fromYaw(double yaw) {
		return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yaw / 90.0D + 0.5D) & 3];
	}

	public enum Axis {
		X, Y, Z;

		public boolean m_122479_() {
			return this != Y;
		}
	}
}
