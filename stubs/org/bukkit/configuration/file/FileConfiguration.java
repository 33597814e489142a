// Stands in for the server API's FileConfiguration: top-level YAML keys, with defaults under them.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
	final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;
	
	public FileConfiguration options() {
		return this;
	}
	
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}
	
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}
	
	private Object get(String key) {
		Object value = values.get(key);
		return value == null && defaults != null ? defaults.get(key) : value;
	}
	
	public String getString(String key) {
		return Objects.toString(get(key), null);
	}
	
	/**
	 * A present value of the wrong type gives 0 here, and false in getBoolean, where the server
	 * API falls back to the default.
	 */
	public double getDouble(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}
	
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (get(key) instanceof List) ((List<?>) get(key)).forEach(item -> list.add(String.valueOf(item)));
		return list;
	}
	
	// With copyDefaults on, the defaults' keys that this lacks are written too
	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) out.putAll(defaults.values);
		out.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(dumper).dump(out));
	}
}
