// Stand-in for the Bukkit API: what a plugin asks of the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	ConsoleCommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();

}
