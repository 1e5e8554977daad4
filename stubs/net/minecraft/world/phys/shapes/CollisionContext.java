// Stand-in for Minecraft: see README.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
