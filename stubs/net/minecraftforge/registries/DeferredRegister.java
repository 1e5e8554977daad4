// Stand-in for Forge: see README.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
	private final ForgeRegistries.Registry<T> registry;
	private final String modId;
	private final Map<String, Supplier<? extends T>> suppliers = new LinkedHashMap<>();
	private final Map<String, RegistryObject<T>> objects = new LinkedHashMap<>();

	private DeferredRegister(ForgeRegistries.Registry<T> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(ForgeRegistries.Registry<T> registry, String modId) {
		return new DeferredRegister<>(registry, modId);
	}

	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		String id = modId + ":" + name;
		suppliers.put(id, supplier);
		return (RegistryObject<I>) objects.computeIfAbsent(id, RegistryObject::new);
	}

	/** The entries are created when the host registers this registry. */
	public void register(IEventBus modEventBus) {
		registry.deferred.add(this);
	}

	void createEntries() {
		suppliers.forEach((id, supplier) -> {
			T value = supplier.get();
			registry.entries.put(id, value);
			objects.get(id).value = value;
		});
	}
}
