// Stand-in for Forge: see README.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

/**
 * register(IEventBus) ignores the bus, and a repeated name passes, where Forge throws; the later
 * entry wins in the registry.
 */
public final class DeferredRegister<T> {
	private final ForgeRegistries.Registry<T> registry;
	private final String modId;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(ForgeRegistries.Registry<T> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(ForgeRegistries.Registry<T> registry, String modId) {
		return new DeferredRegister<>(registry, modId);
	}

	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(modId + ":" + name);
		entries.put((RegistryObject<T>) object, supplier);
		return object;
	}

	/** The entries are created when the host registers this registry. */
	public void register(IEventBus modEventBus) {
		registry.deferred.add(this);
	}

	void createEntries() {
		entries.forEach((object, supplier) -> {
			object.value = supplier.get();
			registry.entries.put(object.id, object.value);
		});
	}
}
