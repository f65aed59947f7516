// Stand-in for the game server's API.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS, HIDE_POTION_EFFECTS
}
