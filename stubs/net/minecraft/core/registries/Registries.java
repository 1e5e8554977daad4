// Stand-in for Minecraft: see README.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
	public static final ResourceKey<Object> f_256858_ = ResourceKey.m_135785_(null, ResourceLocation.m_135820_("dimension"));

	private Registries() {
	}
}
