// Stand-in for the Bukkit API: a configuration kept in a YAML file.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {

}
