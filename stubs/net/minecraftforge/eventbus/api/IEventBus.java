// Stand-in for Forge: see README.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** Every public @SubscribeEvent method of the object listens for the event type it takes. */
	void register(Object target);

	<T extends Event> void addListener(Consumer<T> listener);

	/** True when a listener cancelled the event. */
	boolean post(Event event);
}
