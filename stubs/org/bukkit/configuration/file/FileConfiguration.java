// Stand-in for the Bukkit API: values under dotted paths, kept as nested maps and read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void load(File file) throws IOException {
		load(Files.newBufferedReader(file.toPath()));
	}

	/**
	 * Malformed YAML or a non-map top level escapes as SnakeYAML's unchecked exception or a
	 * ClassCastException, where Bukkit wraps such input in InvalidConfigurationException.
	 */
	public void load(Reader reader) throws IOException {
		Map<String, Object> map = new Yaml().load(reader);
		reader.close();
		root = map == null ? new LinkedHashMap<String, Object>() : map;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer writer = Files.newBufferedWriter(file.toPath());
		new Yaml(options).dump(root, writer);
		writer.close();
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map))
				map.put(keys[i], new LinkedHashMap<String, Object>());
			map = (Map<String, Object>) map.get(keys[i]);
		}
		if (value == null)
			map.remove(keys[keys.length - 1]);
		else
			map.put(keys[keys.length - 1], value);
	}

	/**
	 * Counts values found only in defaults, unlike Bukkit, which counts them only when
	 * copyDefaults is true.
	 */
	public boolean isSet(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		List<?> values = getList(path);
		if (values != null)
			for (Object value : values)
				list.add(value.toString());
		return list;
	}

}
