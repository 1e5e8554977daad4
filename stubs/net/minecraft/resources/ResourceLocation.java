// Stand-in for Minecraft: see README.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	/** Null when the text is no valid "namespace:path" id; the namespace defaults to minecraft. */
	public static ResourceLocation m_135820_(String text) {
		if (text == null || !text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
			return null;
		}
		int colon = text.indexOf(':');
		return colon < 0 ? new ResourceLocation("minecraft", text)
				: new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
