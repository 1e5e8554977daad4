// Stand-in for Minecraft: see README.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** A block with a value for each property it declared. */
public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Object> values;

	BlockState(Block block, Map<Property<?>, Object> values) {
		this.block = block;
		this.values = values;
	}

	public Block m_60734_() {
		return block;
	}

	@SuppressWarnings("unchecked")
	public <T> T m_61143_(Property<T> property) {
		// Null for a property the state lacks; Minecraft throws IllegalArgumentException.
		return (T) values.get(property);
	}

	public <T> BlockState m_61124_(Property<T> property, T value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + this);
		}
		// Builds a new state and accepts any value, unlike Minecraft, which rejects a value not
		// allowed.
		Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public BlockState m_60717_(Rotation rotation) {
		return block.m_6843_(this, rotation);
	}

	/** e.g. meeting_bell:meeting_bell[facing=west,wall=true] */
	@Override
	public String toString() {
		StringJoiner properties = new StringJoiner(",", "[", "]").setEmptyValue("");
		values.forEach((property, value) -> properties.add(property.name() + "=" + value.toString().toLowerCase(Locale.ROOT)));
		return ForgeRegistries.BLOCKS.getKey(block) + properties;
	}
}
