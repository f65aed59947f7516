// Stand-in for the game server's API.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

/**
 * Unlike Bukkit, equals is identity, so stacks alike in type, amount and meta are unequal.
 */
public class ItemStack implements Serializable {
	private Material type;
	private int amount = 1;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	// A copy: changes reach the item only through setItemMeta.
	public ItemMeta getItemMeta() {
		if(meta != null) {
			return meta.clone();
		}
		return switch(type) {
			case AIR -> null;
			case POTION, SPLASH_POTION, LINGERING_POTION, TIPPED_ARROW -> new PotionMeta();
			default -> new ItemMeta();
		};
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.amount = amount;
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		ItemMeta shown = getItemMeta();
		return type + " x" + amount + (shown == null ? "" : " " + shown);
	}
}
