// Stand-in for the game server's API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.BrewerInventory;

/**
 * Unlike Bukkit, cannot be cancelled.
 */
public class BrewEvent extends Event {
	private final BrewerInventory contents;

	public BrewEvent(BrewerInventory contents) {
		this.contents = contents;
	}

	public BrewerInventory getContents() {
		return contents;
	}
}
