package pl.Syvovan.MultiL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import pl.Syvovan.MultiL.Api.MultiLApi;
import pl.Syvovan.MultiL.Commands.LangCommand;
import pl.Syvovan.MultiL.Listeners.PlayerJoinListener;
import pl.Syvovan.MultiL.Listeners.PlayerQuitListener;

/**
 * Main plugin; its static instance p is what MultiLApi reads and writes through.
 */
public class MultiLMain extends JavaPlugin {

	public FileConfiguration language;
	public FileConfiguration players;
	private File languageFile;
	private File playersFile;
	MultiLApi mApi;
	public HashMap<Player, String> playerLanguages = new HashMap<Player, String>();
	public static MultiLMain p;

	@Override
	public void onEnable() {
		// Must run first, since the API calls later in this method go through p.
		p = this;

		languageFile = new File(getDataFolder(), "language.yml");
		playersFile = new File(getDataFolder(), "players.yml");

		// Copies the bundled language.yml and players.yml only when missing; a failure is printed
		// and enabling continues.
		try {
			firstRun();
		} catch (Exception e) {
			e.printStackTrace();
		}

		language = new YamlConfiguration();
		players = new YamlConfiguration();

		loadYamls();

		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		// Players already online when the plugin enables get a language the same way the join
		// listener assigns one.
		for (Player p : getServer().getOnlinePlayers()) {
			if (players.isSet("players." + p.getName())) {
				playerLanguages.put(p, players.getString("players." + p.getName()));
			} else {
				setPlayerLanguage(p, getConfig().getString("default-language"));
				playerLanguages.put(p, getConfig().getString("default-language"));
			}
		}

		mApi = new MultiLApi(this);

		List<String> help = new ArrayList<String>();
		help.add("Uzyj /lang jezyk!");
		help.add("Twoj jezyk: %selected_lang%. Dostepne jezyki: %langs%");

		// Polish texts use addAsDefault false, so they fill only polish; the English ones below
		// are also copied to every configured language lacking them.
		mApi.addValue("help", help, "polish", false);
		mApi.addValue("badSender", "Mozesz uzywac tej komendy tylko jako gracz.", "polish", false);
		mApi.addValue("badArgsCount", "Zla liczba argumentow. Uzyj /lang jezyk", "polish", false);
		mApi.addValue("succesWhileSelectingLanguage", "Zmieniles jezyk na: %lang%", "polish", false);
		mApi.addValue("serverDontHaveSelectedLanguage", "Serwer nie posiada tego jezyka. Napisz /lang by otrzymac liste jezykow",
				"polish", false);
		
		mApi.addValue("errorWhileSavingPlayerFile", "Blad podczas zapisu pliku Players.yml!",
				"polish", false);
		mApi.addValue("errorWhileSavingLanguageFile", "Blad podczas zapisu pliku Language.yml!",
				"polish", false);
		
		// Reusing the list is possible because addValue stored a copy.
		help.clear();

		help.add("Selected language: %selected_lang%. Use /lang language!");
		help.add("Avaible Languages: %langs%");
		mApi.addValue("help", help, "english", true);
		mApi.addValue("badSender", "You can't use this command as console.", "english", true);
		mApi.addValue("badArgsCount", "Bad args count. Use /lang language", "english", true);
		mApi.addValue("succesWhileSelectingLanguage", "You selected: %lang% language.", "english", true);
		mApi.addValue("serverDontHaveSelectedLanguage", "Serwer dont have selected language. type /lang to get all languages",
				"english", true);
		
		mApi.addValue("errorWhileSavingPlayerFile", "Error while saving Players.yml file!",
				"english", true);
		mApi.addValue("errorWhileSavingLanguageFile", "Error while saving Language.yml file!",
				"english", true);
		// Must follow every addAsDefault registration; it also saves both files.
		mApi.fillRestServerLanguagesWithDefaultValues();
				
		// The command and listeners are registered last, once the messages exist.
		getCommand("lang").setExecutor(new LangCommand(this));
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), this);
		
	}

	@Override
	public void onDisable() {

		saveYamls();

	}

	private void firstRun() throws Exception {
		if (!languageFile.exists()) {
			languageFile.getParentFile().mkdirs();
			copy(getResource("language.yml"), languageFile);
		}

		if (!playersFile.exists()) {
			playersFile.getParentFile().mkdirs();
			copy(getResource("players.yml"), playersFile);
		}
	}

	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			// read returns -1 at end of stream, which stops the loop.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveYamls() {
		try {
			// Both saves share one try, so an IOException on the language file also skips saving
			// players.
			if (languageFile != null)
				language.save(languageFile);
			if (playersFile != null)
				players.save(playersFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadYamls() {
		// A file that can't be loaded is not saved over.
		try {
			language.load(languageFile);
		} catch (Exception e) {
			languageFile = null;
			e.printStackTrace();
		}
		try {
			players.load(playersFile);
		} catch (Exception e) {
			playersFile = null;
			e.printStackTrace();
		}
	}

	public String getPlayerLanguage(Player p) {
		// Throws NullPointerException for a player with no entry in playerLanguages.
		return playerLanguages.get(p).toLowerCase();
	}

	public String getDefaultLanguage() {
		return getConfig().getString("default-language").toLowerCase();
	}

	public void setPlayerLanguage(Player p, String lang) {
		// Changes only the in-memory players config; it reaches players.yml on saveYamls.
		players.set("players." + p.getName(), lang);
		playerLanguages.put(p, players.getString("players." + p.getName()));
	}

	public void setValueToPath(JavaPlugin plugin, String language, String path, Object value) {

		this.language.set("lang." + language + "." + plugin.getName() + "." + path, value);

	}

}
