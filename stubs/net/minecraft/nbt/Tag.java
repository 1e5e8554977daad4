// Stand-in for Minecraft: see README.
package net.minecraft.nbt;

import java.io.Serializable;

/** Tags are saved to disk with Java serialization here. */
public interface Tag extends Serializable {
}
