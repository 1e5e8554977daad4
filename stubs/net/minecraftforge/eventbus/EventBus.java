// Stand-in for Forge: see README.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Forge's bus, listeners keep running after an event is cancelled, as no receiveCanceled
 * filtering exists, and a lambda's event type is found only by catching the ClassCastException its
 * cast throws.
 */
public final class EventBus implements IEventBus {
	private final List<Listener> listeners = new ArrayList<>();

	/** type is null for a lambda listener, whose event type is only learnt from the cast it makes. */
	private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {
	}

	@Override
	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
			if (subscribe != null) {
				add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> invoke(method, target, event)));
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(Consumer<T> listener) {
		add(new Listener(EventPriority.NORMAL, null, (Consumer<Event>) listener));
	}

	private void add(Listener listener) {
		listeners.add(listener);
		listeners.sort(Comparator.comparing(Listener::priority));
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (listener.type() != null && !listener.type().isInstance(event)) {
				continue;
			}
			try {
				listener.call().accept(event);
			} catch (ClassCastException exception) {
				// A lambda listener of another event type refuses the event at its own cast.
				if (listener.type() != null || !String.valueOf(exception.getMessage()).startsWith("class " + event.getClass().getName() + " ")) {
					throw exception;
				}
			}
		}
		return event.isCanceled();
	}

	private static void invoke(Method method, Object target, Event event) {
		try {
			method.invoke(target, event);
		} catch (InvocationTargetException exception) {
			throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
		} catch (IllegalAccessException exception) {
			throw new IllegalStateException(exception);
		}
	}
}
