/*
 * Creates, once per enable, the persistent-data keys for coordinates, world, memory value, stored
 * inventory, runeid and linked, each namespaced to the plug-in so that other plug-ins' entries
 * cannot clash with them.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.NamespacedKey;

public class StMetas {

	public final NamespacedKey coordsX, coordsY, coordsZ, coordworld, hasMemory, storedInventory, runeid, linked;

	public StMetas(Telecraft plugin) {
		coordsX = new NamespacedKey(plugin, "coordsx");
		coordsY = new NamespacedKey(plugin, "coordsy");
		coordsZ = new NamespacedKey(plugin, "coordsz");
		coordworld = new NamespacedKey(plugin, "coordworld");
		hasMemory = new NamespacedKey(plugin, "hasmemory");
		storedInventory = new NamespacedKey(plugin, "storedinventory");
		runeid = new NamespacedKey(plugin, "runeid");
		linked = new NamespacedKey(plugin, "linked");
	}
}
