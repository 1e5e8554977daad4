// Stand-in for Forge: see README.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
	public static final Registry<Block> BLOCKS = new Registry<>();
	public static final Registry<Item> ITEMS = new Registry<>();

	private ForgeRegistries() {
	}

	public static final class Registry<T> {
		public final Map<String, T> entries = new LinkedHashMap<>();
		final List<DeferredRegister<T>> deferred = new ArrayList<>();

		/** Empties the registry for a new server start. */
		public void clear() {
			entries.clear();
			deferred.clear();
		}

		/** Creates the entries of every deferred register handed to a bus since the last start. */
		public void createEntries() {
			deferred.forEach(DeferredRegister::createEntries);
		}

		public String getKey(T value) {
			return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey)
					.findFirst().orElse(null);
		}
	}
}
