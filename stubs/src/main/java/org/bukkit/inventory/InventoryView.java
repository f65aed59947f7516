// Stand-in for the game server's API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final HumanEntity player;

	public InventoryView(HumanEntity player) {
		this.player = player;
	}

	public HumanEntity getPlayer() {
		return player;
	}
}
