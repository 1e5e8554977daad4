// Stand-in for Minecraft: see README.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public int m_123341_() {
		return x;
	}

	public int m_123342_() {
		return y;
	}

	public int m_123343_() {
		return z;
	}

	public BlockPos relative(Direction direction) {
		return new BlockPos(x + direction.dx, y + direction.dy, z + direction.dz);
	}

	/**
	 * Prints bare x y z; Minecraft's form names each field.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
