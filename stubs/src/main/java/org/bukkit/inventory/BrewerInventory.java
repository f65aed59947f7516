// Stand-in for the game server's API.
package org.bukkit.inventory;

/**
 * Unlike Bukkit, holds no fuel slot.
 */
public class BrewerInventory {
	private final ItemStack ingredient;
	private final ItemStack[] bottles;

	public BrewerInventory(ItemStack ingredient, ItemStack[] bottles) {
		this.ingredient = ingredient;
		this.bottles = bottles;
	}

	public ItemStack getIngredient() {
		return ingredient;
	}

	public ItemStack[] getStorageContents() {
		return bottles;
	}
}
