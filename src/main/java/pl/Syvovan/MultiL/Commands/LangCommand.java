/*
 * Handles the language command. Console senders get the badSender message in the default language.
 * With no arguments, a player sees the help lines, with %langs% replaced by the configured
 * language list and %selected_lang% by their current choice. One argument selects that language if
 * the configured list holds its lower-cased form. Any other count prints badArgsCount. Messages
 * are read from "lang.<language>.<plugin name>.<key>", and & colour codes are translated.
 */
package pl.Syvovan.MultiL.Commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.Syvovan.MultiL.MultiLMain;

public class LangCommand implements CommandExecutor {

	MultiLMain plugin;

	public LangCommand(MultiLMain plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {

			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					plugin.language.getString(
							"lang." + plugin.getDefaultLanguage() + "." + plugin.getName() + ".badSender")));
			return false;
		}
		Player player = (Player) sender;

		if (args.length == 0) {
			String langs = "";

			// For configured languages [en, pl], this loop and the trailing dot give " en pl.".
			for (String l : plugin.getConfig().getStringList("languages"))
				langs += " " + l;

			langs += ".";
			List<String> msgs = plugin.language
					.getStringList("lang." + plugin.getPlayerLanguage(player) + "." + plugin.getName() + ".help");
			for (String msg : msgs) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.replace("%langs%", langs).replace(
						"%selected_lang%", plugin.getPlayerLanguage(player))));
			}

			return true;

		} else if (args.length == 1) {

			// The input is lower-cased before the membership check, so "EN" matches a configured
			// "en", and the lower-cased form is what gets stored and shown.
			if (plugin.getConfig().getList("languages").contains(args[0].toLowerCase())) {
				plugin.setPlayerLanguage(player, args[0].toLowerCase());

				String msg = plugin.language.getString(
						"lang." + plugin.getPlayerLanguage(player) + "." + plugin.getName() + ".succesWhileSelectingLanguage");
				player.sendMessage(
						ChatColor.translateAlternateColorCodes('&', msg.replace("%lang%", args[0].toLowerCase())));
				return true;
			}
			String msg = plugin.language.getString(
					"lang." + plugin.getPlayerLanguage(player) + "." + plugin.getName() + ".serverDontHaveSelectedLanguage");
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return false;

		} else {
			String msg = plugin.language.getString(
					"lang." + plugin.getPlayerLanguage(player) + "." + plugin.getName() + ".badArgsCount");
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return false;
		}

	}

}
