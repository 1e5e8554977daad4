// Stand-in for Forge: see README.
package net.minecraftforge.registries;

/**
 * Lacks Forge's getId and isPresent.
 */
public final class RegistryObject<T> {
	final String id;
	T value;

	RegistryObject(String id) {
		this.id = id;
	}

	public T get() {
		if (value == null) {
			throw new NullPointerException("Registry Object not present: " + id);
		}
		return value;
	}
}
