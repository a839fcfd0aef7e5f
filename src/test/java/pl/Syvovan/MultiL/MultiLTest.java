package pl.Syvovan.MultiL;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import pl.Syvovan.MultiL.Api.MultiLApi;

public class MultiLTest {

	@TempDir
	File folder;
	/**
	 * Tests that check messages printed during start read this buffer directly, since only run
	 * clears it.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	public static class OtherPlugin extends JavaPlugin {

	}

	/**
	 * Calling this again after server.disable() builds a new server over the same folder, so tests
	 * can check what survives a restart.
	 */
	void start(String... players) throws Exception {
		server = StandInServer.start(folder, new PrintStream(out, true, "UTF-8"), players);
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString("UTF-8");
	}

	/**
	 * Creates the folder first because these files are written before start, when nothing else has
	 * made it.
	 */
	void write(String name, String yaml) throws Exception {
		new File(folder, "plugins/MultiL").mkdirs();
		Files.write(new File(folder, "plugins/MultiL/" + name).toPath(), yaml.getBytes());
	}

	/**
	 * Reads the file back from disk, so it shows what the plugin saved rather than what it keeps
	 * in memory.
	 */
	FileConfiguration file(String name) throws Exception {
		FileConfiguration yaml = new YamlConfiguration();
		yaml.load(new File(folder, "plugins/MultiL/" + name));
		return yaml;
	}

	Player player(String name) {
		for (Player player : server.getOnlinePlayers())
			if (player.getName().equals(name))
				return player;
		return null;
	}

	@Test
	void enableWritesFilesAndFillsListedLanguages() throws Exception {
		write("language.yml", "lang: {polish: {MultiL: {badArgsCount: Zle}}}");
		start();
		assertTrue(out.toString("UTF-8").contains("Plugin[MultiL] is now using MultiL as Language Support!"));
		assertEquals("english", file("config.yml").getString("default-language"));
		assertTrue(file("players.yml").isSet("players"));
		assertEquals("Zle", file("language.yml").get("lang.polish.MultiL.badArgsCount"));
		// Overwrites config.yml so that the reload re-enables the plugin with german listed, and
		// german must then receive the english default text.
		write("config.yml", "languages: [polish, english, german]");
		run("reload");
		assertEquals("Bad args count. Use /lang language", file("language.yml").get("lang.german.MultiL.badArgsCount"));
	}

	@Test
	void playersOnlineAtEnableGetSavedOrDefaultLanguage() throws Exception {
		write("players.yml", "players: {Anna: polish}");
		// The YAML here is malformed on purpose, and the last assertion checks that the plugin
		// leaves it byte for byte unchanged.
		write("language.yml", "lang: [");
		start("Anna", "Bob");
		assertEquals("polish", MultiLMain.p.getPlayerLanguage(player("Anna")));
		assertEquals("english", MultiLMain.p.getPlayerLanguage(player("Bob")));
		assertEquals("lang: [", new String(Files.readAllBytes(new File(folder, "plugins/MultiL/language.yml").toPath())));
	}

	@Test
	void joinSavesDefaultLanguageAndQuitForgetsPlayer() throws Exception {
		start();
		run("join Anna");
		assertEquals("english", MultiLMain.p.players.getString("players.Anna"));
		run("quit Anna");
		assertTrue(MultiLMain.p.playerLanguages.isEmpty());
	}

	@Test
	void langShowsHelpWithLanguages() throws Exception {
		start("Anna");
		assertEquals("[Anna] Selected language: english. Use /lang language!\n[Anna] Avaible Languages:  polish english.\n",
				run("Anna /lang"));
	}

	@Test
	void langSelectsLanguageThatHoldsAfterRestart() throws Exception {
		start("Anna");
		// The language is typed in capitals, yet the reply names polish and is already in Polish,
		// so the choice ignores case and applies at once.
		assertEquals("[Anna] Zmieniles jezyk na: polish\n", run("Anna /lang POLISH"));
		server.disable();
		// No one is online after the restart, so Anna must join again before her saved choice can
		// be read back.
		start();
		assertTrue(run("join Anna", "Anna /lang").contains("[Anna] Twoj jezyk: polish."));
	}

	@Test
	void langErrorsSendMessageAndUsage() throws Exception {
		start("Anna");
		// Each error is followed by the usage line, which PluginCommand.execute sends when the
		// executor returns false.
		assertEquals("[Anna] Serwer dont have selected language. type /lang to get all languages\n[Anna] /lang [language]\n",
				run("Anna /lang german"));
		assertEquals("[Anna] Bad args count. Use /lang language\n[Anna] /lang [language]\n", run("Anna /lang polish now"));
		assertEquals("[CONSOLE] You can't use this command as console.\n[CONSOLE] /lang [language]\n", run("lang"));
	}

	@Test
	void apiGivesEachPlayerTheValueInTheirLanguage() throws Exception {
		start("Anna", "Bob");
		run("Anna /lang polish");
		// Loads a second plugin from an inline description, giving the API another plugin to
		// register its values under.
		JavaPlugin other = server.load(new Yaml().load("{name: Other, main: " + OtherPlugin.class.getName() + "}"));
		MultiLApi api = new MultiLApi(other);
		assertTrue(out.toString("UTF-8").contains("Plugin[Other] is now using MultiL as Language Support!"));
		api.addValue("hello", "Czesc", "polish", false);
		api.addValue("hello", "Hello", "english", true);
		api.addValue("bye", new ArrayList<String>(Arrays.asList("Bye")), "english", true);
		api.fillRestServerLanguagesWithDefaultValues();
		assertEquals("Czesc", api.getPathValue("hello", player("Anna")));
		assertEquals("Hello", api.getPathValue("hello", player("Bob")));
		// The list was given only for english, and fillRestServerLanguagesWithDefaultValues copied
		// it into polish under the other plugin's name.
		assertEquals(Arrays.asList("Bye"), file("language.yml").getList("lang.polish.Other.bye"));
		assertEquals("polish", api.getPlayerLanguage(player("Anna")));
	}

}
