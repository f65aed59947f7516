// Stand-in for the game server's API.
package org.bukkit;

public enum ChatColor {
	/**
	 * This stub declares only two of Bukkit's colour constants.
	 */
	LIGHT_PURPLE('d'), MAGIC('k');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for(int i = 0; i < b.length - 1; i++) {
			if(b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = '\u00a7';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
