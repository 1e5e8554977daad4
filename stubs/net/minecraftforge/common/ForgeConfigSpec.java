// Stand-in for Forge: see README.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/** Each value keeps its default, range and comment; reading and writing the TOML file is night-config's. */
public class ForgeConfigSpec {
	private final ConfigSpec spec = new ConfigSpec();
	private final List<ConfigValue<?>> values = new ArrayList<>();
	private CommentedFileConfig config;

	/** Reads the file, adding missing values with their defaults and comments and resetting those out of range. */
	public void load(Path file) {
		CommentedFileConfig loaded = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
		loaded.load();
		values.forEach(value -> {
			loaded.add(value.path, value.defaultValue);
			loaded.setComment(value.path, value.comment);
		});
		spec.correct(loaded);
		loaded.save();
		loaded.close();
		config = loaded;
	}

	public static class Builder {
		private final ForgeConfigSpec built = new ForgeConfigSpec();
		private final List<String> section = new ArrayList<>();
		private String comment = "";

		public Builder push(String name) {
			// A pending comment is not given to the section, as Forge does, but stays for the next
			// value defined.
			section.add(name);
			return this;
		}

		public Builder pop() {
			section.remove(section.size() - 1);
			return this;
		}

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			IntValue value = add(new IntValue(), name, defaultValue, "\nRange: " + min + " ~ " + max);
			built.spec.defineInRange(value.path, defaultValue, min, max);
			return value;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			BooleanValue value = add(new BooleanValue(), name, defaultValue, "");
			built.spec.define(value.path, defaultValue);
			return value;
		}

		private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, String range) {
			value.owner = built;
			value.defaultValue = defaultValue;
			value.path.addAll(section);
			value.path.add(name);
			value.comment = comment + range;
			comment = "";
			built.values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			return built;
		}
	}

	public static class ConfigValue<T> {
		final List<String> path = new ArrayList<>();
		String comment;
		Object defaultValue;
		ForgeConfigSpec owner;

		protected Object raw() {
			if (owner.config == null) {
				throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
			}
			return owner.config.get(path);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		public Integer get() {
			return ((Number) raw()).intValue();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		public Boolean get() {
			return (Boolean) raw();
		}
	}
}
