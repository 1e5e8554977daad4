// Stand-in for Minecraft: see README.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Values are kept as Java objects under their keys; a getter on a missing or other-typed key gives its default. */
public class CompoundTag implements Tag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	private <T> T get(String key, Class<T> type, T fallback) {
		Object value = values.get(key);
		return type.isInstance(value) ? type.cast(value) : fallback;
	}

	public void m_128365_(String key, Tag tag) {
		values.put(key, tag);
	}

	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	public void m_128405_(String key, int value) {
		values.put(key, value);
	}

	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	public void m_128350_(String key, float value) {
		values.put(key, value);
	}

	public void m_128362_(String key, UUID value) {
		values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public String m_128461_(String key) {
		return get(key, String.class, "");
	}

	public int m_128451_(String key) {
		return get(key, Integer.class, 0);
	}

	public double m_128459_(String key) {
		return get(key, Double.class, 0.0D);
	}

	public float m_128457_(String key) {
		return get(key, Float.class, 0.0F);
	}

	public UUID m_128342_(String key) {
		return get(key, UUID.class, null);
	}

	public boolean m_128403_(String key) {
		return values.get(key) instanceof UUID;
	}

	public boolean m_128471_(String key) {
		return get(key, Boolean.class, false);
	}

	/** Only lists of compounds (type 10) are kept here; any other type gives an empty list. */
	public ListTag m_128437_(String key, int type) {
		ListTag list = get(key, ListTag.class, new ListTag());
		return type == 10 && list.stream().allMatch(CompoundTag.class::isInstance) ? list : new ListTag();
	}
}
