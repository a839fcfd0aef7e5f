// Stand-in for the Bukkit API: the base of a plugin, given its plugin.yml and data folder by StandInServer.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Map<?, ?> description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration config;
	private Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public final void init(Map<?, ?> description, File serverFolder) {
		this.description = description;
		dataFolder = new File(serverFolder, "plugins/" + getName());
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return (String) description.get("name");
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Searches the class path rather than the plugin's own jar as Bukkit does, so plugins loaded
	 * here all see the same config.yml.
	 */
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			FileConfiguration defaults = new YamlConfiguration();
			try {
				if (configFile.exists())
					config.load(configFile);
				defaults.load(new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try {
			dataFolder.mkdirs();
			Files.copy(getResource("config.yml"), configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared == null || !declared.containsKey(name))
			return null;
		if (!commands.containsKey(name))
			commands.put(name, new PluginCommand((String) ((Map<?, ?>) declared.get(name)).get("usage")));
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

}
