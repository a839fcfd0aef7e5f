// Stand-in for the Bukkit API: a configuration's options.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	// Only saveConfig(), which MultiL does not call, copies the defaults.
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}

}
