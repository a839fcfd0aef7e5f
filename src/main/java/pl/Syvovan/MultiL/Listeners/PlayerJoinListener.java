/*
 * On join, copies the player's saved language from the players data into the in-memory
 * playerLanguages map. A name with no entry first gets the configured default-language.
 */
package pl.Syvovan.MultiL.Listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.Syvovan.MultiL.MultiLMain;

public class PlayerJoinListener implements Listener {

	MultiLMain plugin;

	public PlayerJoinListener(MultiLMain plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		if (plugin.players.isSet("players." + e.getPlayer().getName()))
			plugin.playerLanguages.put(e.getPlayer(), plugin.players.getString("players." + e.getPlayer().getName()));
		else {
			plugin.setPlayerLanguage(e.getPlayer(), plugin.getConfig().getString("default-language"));
			// The map entry is read back from the players data under the player's name, not taken
			// from the config value directly.
			plugin.playerLanguages.put(e.getPlayer(), plugin.players.getString("players." + e.getPlayer().getName()));
		}

	}

}
