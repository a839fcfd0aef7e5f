/*
 * Removes a leaving player's entry from the in-memory language map, so the next join loads it
 * again from the players data.
 */
package pl.Syvovan.MultiL.Listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import pl.Syvovan.MultiL.MultiLMain;

public class PlayerQuitListener implements Listener {

	MultiLMain plugin;

	public PlayerQuitListener(MultiLMain plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (plugin.playerLanguages.containsKey(e.getPlayer()))
			plugin.playerLanguages.remove(e.getPlayer());
	}

}
