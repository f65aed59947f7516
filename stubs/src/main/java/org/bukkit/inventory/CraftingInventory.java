// Stand-in for the game server's API.
package org.bukkit.inventory;

import org.bukkit.Location;

/**
 * Unlike Bukkit, offers no getMatrix or setMatrix.
 */
public class CraftingInventory {
	private final Location location;
	private final ItemStack[] matrix;
	private ItemStack result;

	public CraftingInventory(Location location, ItemStack[] matrix, ItemStack result) {
		this.location = location;
		this.matrix = matrix;
		this.result = result;
	}

	public Location getLocation() {
		return location;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack newResult) {
		result = newResult;
	}

	// The result slot first, then the grid.
	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[matrix.length + 1];
		contents[0] = result;
		System.arraycopy(matrix, 0, contents, 1, matrix.length);
		return contents;
	}
}
