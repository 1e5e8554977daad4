// Stand-in for Minecraft: see README.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_11699_ = new SoundEvent(ResourceLocation.m_135820_("block.bell.use"));

	private SoundEvents() {
	}
}
