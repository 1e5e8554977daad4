// Stand-in for Minecraft: see README.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
	private final Block owner;
	private final List<Property<?>> properties;

	public StateDefinition(Block owner, List<Property<?>> properties) {
		this.owner = owner;
		this.properties = properties;
	}

	/** A state holding the first possible value of every declared property. */
	public BlockState m_61090_() {
		Map<Property<?>, Object> values = new LinkedHashMap<>();
		properties.forEach(property -> values.put(property, property.values().get(0)));
		return new BlockState(owner, values);
	}

	public static final class Builder<O, S> {
		public final List<Property<?>> properties = new ArrayList<>();

		public Builder<O, S> m_61104_(Property<?>... added) {
			// No checks here; Minecraft rejects duplicate names and properties with fewer than two
			// values.
			properties.addAll(List.of(added));
			return this;
		}
	}
}
