// Stand-in for the game server's API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	/**
	 * Unlike Bukkit, the key is ignored and never kept.
	 */
	public ShapelessRecipe(NamespacedKey key, ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		ingredients.add(new ItemStack(ingredient));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return ingredients;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
