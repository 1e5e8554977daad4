// Stand-in for Minecraft: see README.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256791_ = tab("functional_blocks");
	/** The tabs whose contents the host builds. */
	public static final List<ResourceKey<CreativeModeTab>> TABS = List.of(tab("building_blocks"), f_256791_,
			tab("redstone_blocks"), tab("tools_and_utilities"));

	private CreativeModeTabs() {
	}

	private static ResourceKey<CreativeModeTab> tab(String name) {
		return ResourceKey.m_135785_(ResourceKey.m_135785_(null, ResourceLocation.m_135820_("creative_mode_tab")),
				ResourceLocation.m_135820_(name));
	}
}
