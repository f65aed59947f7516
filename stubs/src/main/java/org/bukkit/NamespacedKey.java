// Stand-in for the game server's API.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
	private final String namespace, key;

	/**
	 * Unlike Bukkit, invalid characters are not rejected.
	 */
	public NamespacedKey(String namespace, String key) {
		this.namespace = namespace;
		this.key = key;
	}

	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName().toLowerCase(Locale.ROOT), key);
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
