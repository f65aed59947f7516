// Stand-in for the game server's API.
package org.bukkit.inventory.meta;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Serializable {
	private String displayName = "";
	private String localizedName = "";
	private List<String> lore;
	private final PersistentDataContainer data = new PersistentDataContainer();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getLocalizedName() {
		return localizedName;
	}

	public void setLocalizedName(String name) {
		localizedName = name;
	}

	public List<String> getLore() {
		// Hands back the stored list itself, where Bukkit returns a copy; setLore likewise keeps
		// the caller's list.
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public PersistentDataContainer getPersistentDataContainer() {
		return data;
	}

	// Glow and hidden tooltip lines only show in the game's client, which is not stood in for.
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return true;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
	}

	// A deep copy, through Java serialization.
	@Override
	public ItemMeta clone() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new ObjectOutputStream(bytes).writeObject(this);
			return (ItemMeta) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch(IOException | ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public String toString() {
		return "\"" + displayName + "\" localized=" + localizedName + " lore=" + lore + " data=" + data;
	}
}
