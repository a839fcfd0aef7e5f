// Stand-in for a Bukkit server: loads the plugin that plugin.yml names and runs what is typed on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike a real Bukkit server, one object serves as server, plugin manager and console, load calls
 * onEnable with no onLoad before it, and fire invokes handlers in registration order, ignoring any
 * priority.
 */
public class StandInServer implements Server, PluginManager, ConsoleCommandSender {

	private final File folder;
	private final PrintStream out;
	private Map<String, Player> online = new LinkedHashMap<String, Player>();
	private Map<JavaPlugin, Map<?, ?>> plugins = new LinkedHashMap<JavaPlugin, Map<?, ?>>();
	private List<Listener> listeners = new ArrayList<Listener>();

	private StandInServer(File folder, PrintStream out, String... players) {
		this.folder = folder;
		this.out = out;
		for (String name : players)
			online.put(name, new OnlinePlayer(name));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = start(new File("."), new PrintStream(System.out, true, "UTF-8"), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			server.run(line);
		server.disable();
	}

	public static StandInServer start(File folder, PrintStream out, String... players) throws Exception {
		StandInServer server = new StandInServer(folder, out, players);
		server.load(new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")));
		return server;
	}

	public JavaPlugin load(Map<?, ?> description) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, folder);
		plugins.put(plugin, description);
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		for (JavaPlugin plugin : plugins.keySet())
			plugin.onDisable();
		plugins.clear();
		listeners.clear();
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("reload")) {
			List<Map<?, ?>> descriptions = new ArrayList<Map<?, ?>>(plugins.values());
			disable();
			for (Map<?, ?> description : descriptions)
				load(description);
		} else if (words[0].equals("join")) {
			online.put(words[1], new OnlinePlayer(words[1]));
			fire(new PlayerJoinEvent(online.get(words[1])));
		} else if (words[0].equals("quit") && online.containsKey(words[1])) {
			fire(new PlayerQuitEvent(online.get(words[1])));
			online.remove(words[1]);
		} else if (words.length > 1 && words[1].startsWith("/") && online.containsKey(words[0]))
			dispatch(online.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		else
			dispatch(this, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins.keySet()) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	private void fire(Object event) throws Exception {
		for (Listener listener : new ArrayList<Listener>(listeners))
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[CONSOLE] " + message);
	}

	private class OnlinePlayer implements Player {

		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

	}

}
