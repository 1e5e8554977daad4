// Stand-in for Minecraft: see README.
package net.minecraft.world.entity;

public abstract class Entity {
}
