package pl.Syvovan.MultiL.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import pl.Syvovan.MultiL.MultiLMain;

/**
 * Gives one plugin its own language values, stored under lang.<language>.<pluginName>.<path> in
 * MultiLMain's language file.
 */
public class MultiLApi {

	JavaPlugin plugin;

	/**
	 * Values registered with addAsDefault, held until fillRestServerLanguagesWithDefaultValues
	 * copies them to other languages and clears them.
	 */
	HashMap<String, Object> defaultValues = new HashMap<String, Object>();
	
	/**
	* @param plugin plugin used for message and debugging info.
	*/
	public MultiLApi(JavaPlugin plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getConsoleSender().sendMessage(
				ChatColor.RED + "Plugin[" + plugin.getName() + "] is now using MultiL as Language Support!");
	}

	/**
	* @param path to value
	* @param value value to set
	* @param language language in which value is set
	* @param addAsDefault also use this value for the server's other languages that don't have it set yet
	*/
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addValue(String path, Object value, String language, boolean addAsDefault) {

		// The list is copied before it is stored, so later changes to the caller's list leave the
		// stored value alone; MultiLMain clears and refills its help list after registering it.
		if (value instanceof ArrayList) {
			ArrayList<Object> newObjectList = new ArrayList<Object>();
			for (Object obj : (ArrayList) value) {
				newObjectList.add(obj);
			}
			if (addAsDefault)
				defaultValues.put(path, value);
			// A value already in the language file wins, so edited texts survive restarts; a
			// registered value only fills a gap.
			if (!MultiLMain.p.language.isSet("lang." + language + "." + plugin.getName() + "." + path))
				MultiLMain.p.setValueToPath(plugin, language, path, newObjectList);
			return;
		}

		if (addAsDefault)
			defaultValues.put(path, value);
		if (!MultiLMain.p.language.isSet("lang." + language + "." + plugin.getName() + "." + path))
			MultiLMain.p.setValueToPath(plugin, language, path, value);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void fillRestServerLanguagesWithDefaultValues() {

		// Only languages in config.yml are filled, and paths already set are skipped, so the
		// language a default was registered in keeps its value.
		for (String serverLanguage : MultiLMain.p.getConfig().getStringList("languages")) {
			for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {

				if(MultiLMain.p.language.isSet("lang."+serverLanguage+"."+plugin.getName()+"."+entry.getKey()))
					continue;
				
				if (entry.getValue() instanceof ArrayList) {

					// Each language gets its own list copy.
					ArrayList<Object> newObjectList = new ArrayList<Object>();
					for (Object obj : (ArrayList) entry.getValue()) {
						newObjectList.add(obj);
					}
					MultiLMain.p.setValueToPath(plugin, serverLanguage, entry.getKey(), newObjectList);
					continue;
				}
				MultiLMain.p.setValueToPath(plugin, serverLanguage, entry.getKey(), entry.getValue());

			}
		}
		
		// After clearing, a second call with no new defaults only saves the files.
		defaultValues.clear();
		MultiLMain.p.saveYamls();
	}

	/**
	* @param path to value
	* @param p player for checking his language
	*/
	public Object getPathValue(String path, Player p) {

		return MultiLMain.p.language
				.get("lang." + getPlayerLanguage(p) + "." + plugin.getName() + "." + path);
	}

	/**
	* @param p to check his language
	*/
	public String getPlayerLanguage(Player p) {

		// Not lowercased, unlike MultiLMain.getPlayerLanguage; null for a player with no entry.
		return MultiLMain.p.playerLanguages.get(p);
	}

}
