// Stand-in for Minecraft: see README.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

/** Strength, sound, tool and occlusion settings are accepted but play no part in this stand-in. */
public abstract class BlockBehaviour {
	public static class Properties {
		public static Properties m_284310_() {
			return new Properties();
		}

		public Properties m_60978_(float strength) {
			return this;
		}

		public Properties m_60918_(SoundType sound) {
			return this;
		}

		public Properties m_60999_() {
			return this;
		}

		public Properties m_60955_() {
			return this;
		}
	}
}
