// Stand-in for the game server's API, and the server's part: loads the plug-in and runs the console.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<>();
	public final List<ItemStack> inventory = new ArrayList<>();
	public final Player player = new Player();
	public World world = new World("world", 0, 64, 0);
	public final JavaPlugin plugin;

	public Server() throws ReflectiveOperationException {
		// The book is the only game recipe here, where the real server registers them all.
		addRecipe(new ShapelessRecipe(new NamespacedKey("minecraft", "book"), new ItemStack(Material.BOOK)).addIngredient(Material.PAPER)
				.addIngredient(Material.PAPER).addIngredient(Material.PAPER).addIngredient(Material.LEATHER));
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		plugin.onEnable();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	private void add(ItemStack item) {
		inventory.add(item);
		System.out.println("#" + inventory.size() + " " + item);
	}

	public ItemStack give(Material material, PotionType base) {
		ItemStack item = new ItemStack(material);
		if(base != null) {
			PotionMeta meta = (PotionMeta) item.getItemMeta();
			meta.setBasePotionData(new PotionData(base));
			item.setItemMeta(meta);
		}
		add(item);
		return item;
	}

	private static List<Material> materials(List<ItemStack> items) {
		return items.stream().map(ItemStack::getType).sorted().toList();
	}

	// Items are numbered from 1; nothing is consumed.
	private ItemStack[] items(int... numbers) {
		return Arrays.stream(numbers).mapToObj(n -> inventory.get(n - 1)).toArray(ItemStack[]::new);
	}

	public ItemStack craft(int... grid) {
		ItemStack[] matrix = items(grid);
		List<Material> ingredients = materials(List.of(matrix));
		ItemStack result = null;
		for(Recipe recipe : recipes) {
			if(recipe instanceof ShapelessRecipe shapeless && materials(shapeless.getIngredientList()).equals(ingredients)) {
				result = recipe.getResult();
			}
		}
		// The table is placed at the world spawn, not at a crafting block or player.
		CraftingInventory crafting = new CraftingInventory(world.getSpawnLocation(), matrix, result);
		pluginManager.callEvent(new PrepareItemCraftEvent(crafting, new InventoryView(player)));
		result = crafting.getResult();
		if(result == null || result.getType() == Material.AIR) {
			System.out.println("result: " + result);
		}
		else {
			add(result);
		}
		return result;
	}

	// The ingredient first, then the bottles.
	public void brew(int... numbers) {
		ItemStack[] stand = items(numbers);
		// Fired at once with any number of bottles, while a real stand brews after a delay and
		// holds three.
		pluginManager.callEvent(new BrewEvent(new BrewerInventory(stand[0], Arrays.copyOfRange(stand, 1, stand.length))));
		for(int i = 1; i < stand.length; i++) {
			System.out.println("#" + numbers[i] + " " + stand[i]);
		}
	}

	private static int[] numbers(String[] words) {
		return Arrays.stream(words, 1, words.length).mapToInt(Integer::parseInt).toArray();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			try {
				switch(words[0]) {
					case "give" -> server.give(Material.valueOf(words[1]), words.length > 2 ? PotionType.valueOf(words[2]) : null);
					case "craft" -> server.craft(numbers(words));
					case "brew" -> server.brew(numbers(words));
					case "perm" -> System.out.println(words[1] + ": " + server.player.togglePermission(words[1]));
					case "spawn" -> server.world = new World(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
					default -> System.out.println("unknown command: " + words[0]);
				}
			} catch(RuntimeException ex) {
				System.out.println("error: " + ex);
			}
		}
	}
}
