// Stand-in for Minecraft: see README.
package net.minecraft.world.phys.shapes;

import java.util.List;

/** A union of boxes, each {minX, minY, minZ, maxX, maxY, maxZ} in blocks. */
public record VoxelShape(List<double[]> boxes) {
	/** The bounds of all boxes, in the same order. */
	public double[] bounds() {
		double[] bounds = {1, 1, 1, 0, 0, 0};
		for (double[] box : boxes) {
			for (int i = 0; i < 3; i++) {
				bounds[i] = Math.min(bounds[i], box[i]);
				bounds[i + 3] = Math.max(bounds[i + 3], box[i + 3]);
			}
		}
		return bounds;
	}
}
