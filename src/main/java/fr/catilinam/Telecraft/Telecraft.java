/*
 * Plug-in entry point: onEnable loads the settings, builds the shared keys and helpers, registers
 * the crafting listener and adds the shapeless recipes. The order matters, because addRecipe reads
 * conf and stMetas, so both must exist before the first recipe is added.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class Telecraft extends JavaPlugin {

	public StConfig conf;
	public StUtils stU;
	public StMetas stMetas;

	@Override
	public void onEnable() {
		// Copies the bundled config.yml only when none exists yet, so edited settings are kept.
		saveDefaultConfig();
		conf = new StConfig(getConfig());
		stMetas = new StMetas(this);
		stU = new StUtils(this);
		getServer().getPluginManager().registerEvents(new CraftListener(this), this);
		Material rune = conf.ATR_RuneMaterial;
		addRecipe("StrangeRune", rune, conf.NAME_StrangeRune, rune, Material.ENDER_PEARL);
		// Recipes match on materials alone, so any two rune-material items match here, whatever
		// their data.
		addRecipe("CopiedStrangeRune", rune, conf.NAME_StrangeRune, rune, rune);
		addRecipe("WipedStrangeRune", rune, conf.NAME_StrangeRune, rune);
		addRecipe("SpawnRune", rune, conf.NAME_SpawnRune, rune, Material.COMPASS);
		addRecipe("ChestRune", rune, conf.NAME_ChestRune, rune, Material.CHEST);
		addRecipe("DeathRune", rune, conf.NAME_DeathRune, rune, Material.BONE);
		addRecipe("VoodooRune", rune, conf.NAME_VoodooRune, rune, Material.STRING);
		addRecipe("StrangeBloc", Material.OBSIDIAN, conf.NAME_StrangeBloc, rune, Material.OBSIDIAN);
		addRecipe("PieceOfRune", Material.SUGAR, conf.NAME_PieceOfRune, rune, Material.SUGAR);
		addRecipe("StrangeArrow", Material.TIPPED_ARROW, conf.NAME_StrangeArrow, Material.ARROW, Material.LINGERING_POTION);
	}

	private void addRecipe(String key, Material material, String name, Material... ingredients) {
		ItemStack result = new ItemStack(material);
		ItemMeta meta = result.getItemMeta();
		// '&' codes become section-sign codes, so a name written &5Strange Rune shows as §5Strange
		// Rune.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		// A rune result is a clean rune; its localized name tells CraftListener which recipe made it.
		if(material == conf.ATR_RuneMaterial) {
			meta.setLocalizedName(key);
			meta.getPersistentDataContainer().set(stMetas.hasMemory, PersistentDataType.INTEGER, 0);
		}
		result.setItemMeta(meta);
		// The key is lowercased because namespaced keys allow only lower-case characters; the
		// localized name set above keeps the mixed-case key, e.g. StrangeRune.
		ShapelessRecipe recipe = new ShapelessRecipe(new NamespacedKey(this, key.toLowerCase()), result);
		for(Material ingredient : ingredients) {
			recipe.addIngredient(ingredient);
		}
		getServer().addRecipe(recipe);
	}
}
