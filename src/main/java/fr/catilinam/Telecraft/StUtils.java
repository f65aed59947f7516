/*
 * Item helpers reached through Telecraft.stU: reading a rune's memory value, copying stored
 * location data from one item to another, and making random ids. Both item methods read their keys
 * from plugin.stMetas at call time, so they work only after onEnable has built it.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StUtils {

	Telecraft plugin;
	public StUtils(Telecraft instance) {
		plugin = instance;
	}

	// The item's memory value, or -1 when it is no rune.
	public int RuneHaveMemory(ItemStack item) {
		if(item == null || item.getType() == Material.AIR) {
			return -1;
		}
		// Clean runes built by addRecipe store 0 and so return 0; an item without the entry gives
		// -1.
		Integer memory = item.getItemMeta().getPersistentDataContainer().get(plugin.stMetas.hasMemory, PersistentDataType.INTEGER);
		return memory == null ? -1 : memory;
	}

	// Copies the holder's coordinates, world and lore onto the result, with the given memory.
	public ItemStack TransectMetaHolderCords(ItemStack holder, ItemStack result, int memory) {
		ItemMeta holderMeta = holder.getItemMeta();
		ItemMeta resultMeta = result.getItemMeta();
		PersistentDataContainer from = holderMeta.getPersistentDataContainer();
		PersistentDataContainer to = resultMeta.getPersistentDataContainer();
		for(NamespacedKey key : List.of(plugin.stMetas.coordsX, plugin.stMetas.coordsY, plugin.stMetas.coordsZ)) {
			to.set(key, PersistentDataType.DOUBLE, from.get(key, PersistentDataType.DOUBLE));
		}
		to.set(plugin.stMetas.coordworld, PersistentDataType.STRING, from.get(plugin.stMetas.coordworld, PersistentDataType.STRING));
		// The holder's own memory value is not copied; the caller's argument replaces it.
		to.set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, memory);
		resultMeta.setLore(holderMeta.getLore());
		// getItemMeta gave copies, so the result changes only once its meta is written back here.
		result.setItemMeta(resultMeta);
		return result;
	}

	public String genUUID() {
		return UUID.randomUUID().toString();
	}
}
