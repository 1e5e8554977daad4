// Stand-in for Minecraft: see README.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data of one level, each kept in the file NAME.dat of its folder. */
public final class DimensionDataStorage {
	private final Path folder;
	private final Map<String, SavedData> cache = new HashMap<>();

	public DimensionDataStorage(Path folder) {
		this.folder = folder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		return (T) cache.computeIfAbsent(name, key -> {
			Path file = folder.resolve(key + ".dat");
			if (!Files.exists(file)) {
				return create.get();
			}
			// Unreadable files throw here; Minecraft logs the error and creates fresh data.
			try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
				return load.apply((CompoundTag) in.readObject());
			} catch (IOException | ClassNotFoundException exception) {
				throw new IllegalStateException("Cannot read " + file, exception);
			}
		});
	}

	/** Writes the data marked dirty. */
	public void save() {
		cache.forEach((name, data) -> {
			if (!data.isDirty()) {
				return;
			}
			try {
				Files.createDirectories(folder);
				try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(name + ".dat")))) {
					out.writeObject(data.m_7176_(new CompoundTag()));
				}
			} catch (IOException exception) {
				// Throws where Minecraft logs a write error and goes on.
				throw new UncheckedIOException(exception);
			}
			data.setDirty(false);
		});
	}
}
