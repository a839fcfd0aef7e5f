// Stand-in for the Bukkit API: a player or the console, who sends commands and is sent messages.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

}
