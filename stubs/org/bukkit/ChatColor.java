// Stand-in for the Bukkit API: the colour codes that chat messages carry.
package org.bukkit;

public enum ChatColor {

	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar))
				+ "([0-9A-Fa-fK-Ok-oRr])", "\u00A7$1");
	}

}
