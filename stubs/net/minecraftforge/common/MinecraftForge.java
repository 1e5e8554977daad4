// Stand-in for Forge: see README.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
	/** The game bus; each server start gives a new one. */
	public static IEventBus EVENT_BUS = new EventBus();

	private MinecraftForge() {
	}
}
