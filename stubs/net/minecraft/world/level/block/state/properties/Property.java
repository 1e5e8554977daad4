// Stand-in for Minecraft: see README.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property and its possible values, compared by identity. */
public class Property<T> {
	private final String name;
	private final List<T> values;

	public Property(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}

	public String name() {
		return name;
	}

	public List<T> values() {
		return values;
	}
}
