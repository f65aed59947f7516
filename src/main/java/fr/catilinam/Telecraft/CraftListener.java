/*
 * Gates and rewrites the plugin's custom crafting and brewing results. onPlayerCraft compares the
 * prepared result's colour-translated display name with the configured rune names. It then checks
 * each grid item by the integer RuneHaveMemory gives for it. If the check passes, it stamps
 * persistent data (coordinates, world, a hasMemory code) and lore onto the result; if not, it
 * replaces the result with air. Recipes matching no configured name are blanked whenever any slot
 * scores 0 or more. onBrewEvent turns awkward potions into coordinate-bearing rune potions through
 * setPotion, then upgrades those to splash or lingering forms.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class CraftListener implements Listener {

	Telecraft plugin;
	/**
	 * Keeps the plugin instance, through which both handlers reach conf, stMetas and stU.
	 */
	public CraftListener(Telecraft instance) {
		plugin = instance;
	}
	
	/**
	 * Scratch copy of the last coordinates and world read from an ingredient. The arrow branch and
	 * setPotion both overwrite these fields before copying them onto the new item, so they carry
	 * no meaning between calls.
	 */
	private double setX = 0D;
	private double setY = 0D;
	private double setZ = 0D;
	private String setWorld = "";
	
	
	
	
	@EventHandler
	public final void onPlayerCraft(PrepareItemCraftEvent e) {
		Player p = (Player) e.getView().getPlayer();	
		CraftingInventory inventory = e.getInventory();
		// No recipe matched, so there is nothing to gate or rewrite.
		if(inventory.getResult() == null) {
			return;
		}
		// Both sides have & colour codes translated before comparing, so a config name written
		// with & codes matches the coloured display name on the recipe result.
		String resultname = ChatColor.translateAlternateColorCodes('&', inventory.getResult().getItemMeta().getDisplayName());
		String confnameBloc = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeBloc);
		String confnameRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeRune);
		String confnameSpawnRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_SpawnRune);
		String confnameDeathRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_DeathRune);
		String confnamePieceOfRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_PieceOfRune);
		String confnameStrangeArrow = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeArrow);
		String confnameChestRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_ChestRune);
		String confnameVoodooRune = ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_VoodooRune);
		
		// Set by whichever branch finds a valid ingredient; every named branch clears the result
		// when it stays false.
		boolean runeisok = false;	
		if(plugin.conf.StDebug) {
			plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] crafting : " + resultname);
		}
		// A block craft needs a grid item scoring 2, from which TransectMetaHolderCords builds the
		// result with mode 3. Without the permission the player is told, runeisok stays false and
		// the result becomes air.
		if(resultname.equals(confnameBloc)) {
			if(p.hasPermission("telecraft.player.block.crafts")) {
				ItemStack[] items = inventory.getContents();
				for (ItemStack item: items)  {
					if(plugin.stU.RuneHaveMemory(item) == 2) {
						runeisok = true;
						inventory.setResult(plugin.stU.TransectMetaHolderCords(item, inventory.getResult(), 3));
					}
				}
			 }
			else {
				 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.conf.MSG_NoPerms));
			 }  
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		}
		else if(resultname.equals(confnameRune)) {
			// resultTemp keeps the recipe result while the slot is blanked first, so the result
			// only reappears once the checks below pass.
			ItemStack resultTemp = inventory.getResult();
			// Placeholder until a memory rune is found. The copy recipe only uses it when
			// memoryRune > 0, so by then it always holds a real grid item.
			ItemStack resultCopy = resultTemp;
			inventory.setResult(new ItemStack(Material.AIR));
			int memoryRune = 0;
			int cleanRune = 0;
			int otherRune = 0;
			int runeAmount = 0;
			if(p.hasPermission("telecraft.player.rune.crafts")) {
				// The localized name tells the recipe variant (StrangeRune, CopiedStrangeRune or
				// WipedStrangeRune) apart, since all three share the display name matched above.
				String craftName = resultTemp.getItemMeta().getLocalizedName();
					
				if(plugin.conf.StDebug) {
					plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] StRune craft recipe : " + craftName);
				}
				ItemStack[] items = inventory.getContents();	
				for (ItemStack item: items)  {
					int currentMemory = plugin.stU.RuneHaveMemory(item);
					if(plugin.conf.StDebug) {
						plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] crafting item memory: " + currentMemory);		
					}
					// 0 and 1 count as clean runes
					if(currentMemory == 0 || currentMemory  == 1) {
						cleanRune++;
					}
					// 2 st rune memory
					else if(currentMemory == 2) {	
						memoryRune++;
						// the current memory rune item to copy if needed
						resultCopy = item;
					}
					// More than two mean a st rune
					else if(currentMemory > 2) {
						otherRune++;
						
					}
			    }
				// Only slots scoring 0 or more are counted, so calc is 0 exactly when no grid item
				// scored as a rune.
				int calc = cleanRune + memoryRune + otherRune;
				
				// no rune allowed in the crafting slots
					if(craftName.equals("StrangeRune") && calc == 0) {
						runeisok = true;
					}
				// needs at least 1 clean + 1 memory rune in the crafting slots
					if(craftName.equals("CopiedStrangeRune")) {
						if(cleanRune > 0 && memoryRune > 0) {
							runeisok = true;
						}
					}
					// needs at least 1 memory rune in the crafting slots
					else if(craftName.equals("WipedStrangeRune")) {
						if(memoryRune > 0) {
							runeisok = true;
						}
					}	
					
					if(runeisok) {
						// Example: one clean rune plus one rune with memory gives two items of
						// ATR_RuneMaterial carrying the memory rune's meta. With several memory
						// runes, the last one in slot order is copied.
						if(craftName.equals("CopiedStrangeRune")) {
							ItemStack NewResult = new ItemStack(plugin.conf.ATR_RuneMaterial);
							NewResult.setItemMeta(resultCopy.getItemMeta());
							NewResult.setAmount(2);
							inventory.setResult(NewResult);
						}
						else {
							// Plain and wiped runes get the recipe's own result back unchanged.
							inventory.setResult(resultTemp);		
						}
					}
			}
			else {
				 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.conf.MSG_NoPerms));
			}
			
		}
		else if(resultname.equals(confnameSpawnRune)) {
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				if(plugin.stU.RuneHaveMemory(item) == 0) {
					// An item already named like the result is not accepted, even when it scores
					// 0.
					if(!item.getItemMeta().getDisplayName().equals(confnameSpawnRune)) {
						runeisok = true;
						// Coordinates come from the spawn point of the world the crafting
						// inventory is in, not from the player's position. hasMemory 2 lets the
						// result pass the == 2 checks of the block and piece branches, like any
						// rune with memory.
						Location curlocation = e.getInventory().getLocation().getWorld().getSpawnLocation();
				        ItemMeta itemMeta = inventory.getResult().getItemMeta();
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, PersistentDataType.DOUBLE, curlocation.getX());
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, PersistentDataType.DOUBLE, curlocation.getY());
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE, curlocation.getZ());
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, PersistentDataType.STRING, curlocation.getWorld().getName());
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 2);
				        List<String> lore = new ArrayList<>();
						lore.add(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_Runememorylord));
						lore.add(e.getInventory().getLocation().getWorld().getName() + " Spawn");
						itemMeta.setLore(lore);
				        inventory.getResult().setItemMeta(itemMeta);
					}
				}
		    }
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		} 
		else if(resultname.equals(confnameChestRune)) {
			ItemStack[] items = inventory.getContents();
			if(plugin.conf.StDebug) {
				plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] crafting chestrune !");
			}
			for (ItemStack item: items)  {
				if(plugin.stU.RuneHaveMemory(item) == 0) {
					if(!item.getItemMeta().getDisplayName().equals(confnameChestRune)) {
						runeisok = true;
						e.getInventory().getLocation().getWorld().getSpawnLocation();
				        ItemMeta itemMeta = inventory.getResult().getItemMeta();
				        int runeMaxSize =  plugin.conf.ATR_ChestRuneSize;
				        // Starts with an empty array of ATR_ChestRuneSize slots, stored through
				        // PersistentChestContainer. The lore shows the fill as 0/size, e.g. 0/27
				        // for a size of 27.
				        ItemStack[] putContent = new ItemStack[runeMaxSize];
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.storedInventory, new PersistentChestContainer(), putContent);
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 7);
				        // A new id is drawn on every prepare event, so the id on the shown result
				        // can change each time the grid changes.
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, PersistentDataType.STRING, plugin.stU.genUUID());
				        List<String> lore = new ArrayList<>();
						lore.add(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_Runememorylord));
						lore.add(ChatColor.LIGHT_PURPLE + "0/" + runeMaxSize);
						itemMeta.setLore(lore);
				        inventory.getResult().setItemMeta(itemMeta);
					}
				}	
			}
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		} 
		else if(resultname.equals(confnameDeathRune)) {
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				if(plugin.stU.RuneHaveMemory(item) == 0) {
					if(!item.getItemMeta().getDisplayName().equals(confnameDeathRune)) {
						runeisok = true;
				        ItemMeta itemMeta = inventory.getResult().getItemMeta();
				        // Code 6 with no coordinates marks the death rune.
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 6);
				        List<String> lore = new ArrayList<>();
						lore.add(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_Runememorylord));
						lore.add(ChatColor.MAGIC + "iam death");
						itemMeta.setLore(lore);
				        inventory.getResult().setItemMeta(itemMeta);
					}
				}	
			}
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		} 
		else if(resultname.equals(confnameVoodooRune)) {
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				if(plugin.stU.RuneHaveMemory(item) == 0) {
					if(!item.getItemMeta().getDisplayName().equals(confnameVoodooRune)) {
						runeisok = true;
				        ItemMeta itemMeta = inventory.getResult().getItemMeta();
				        // Code 8 plus the crafting player's UUID in linked ties the rune to
				        // whoever crafted it.
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 8);
				        itemMeta.getPersistentDataContainer().set(plugin.stMetas.linked, PersistentDataType.STRING, p.getUniqueId().toString());
				        List<String> lore = new ArrayList<>();
						lore.add(ChatColor.MAGIC + "where are you !");
						itemMeta.setLore(lore);
				        inventory.getResult().setItemMeta(itemMeta);
					}
				}	
			}
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		}
		else if(resultname.equals(confnamePieceOfRune)) {
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				// Same as the block branch, but TransectMetaHolderCords gets mode 4.
				if(plugin.stU.RuneHaveMemory(item) == 2) {
					runeisok = true;
					inventory.setResult(plugin.stU.TransectMetaHolderCords(item, inventory.getResult(), 4));
				}
		    }
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		} 
		else if(resultname.equals(confnameStrangeArrow)) {
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				// Only an ingredient scoring 5 can make arrows; that is the code setPotion and
				// this branch write.
				if(plugin.stU.RuneHaveMemory(item) == 5) {
					runeisok = true;
					if(plugin.conf.StDebug) {
						plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] runed type : " + item.getType());
					}
				    ItemMeta ingmeta = item.getItemMeta();
				    PersistentDataContainer ingredientcontainer = ingmeta.getPersistentDataContainer();
			        // Each get returns a boxed value that is unboxed into the scratch fields, so
			        // the ingredient must hold all four keys.
			        setX = ingredientcontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
			        setY = ingredientcontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
			        setZ = ingredientcontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
			        setWorld = ingredientcontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
			        ItemStack resultarrow = new ItemStack(Material.TIPPED_ARROW);
			        PotionMeta potionMeta = (PotionMeta) resultarrow.getItemMeta();
			        // A new tipped arrow stack replaces the recipe result entirely. It gets a
			        // MUNDANE base and purple colour, and the hidden Unbreaking enchant adds a
			        // glint without any listed enchant or effect text.
			        PotionData NewPotionData = new PotionData(PotionType.MUNDANE);
				    potionMeta.setBasePotionData(NewPotionData);
				    potionMeta.setColor(Color.PURPLE);
				    potionMeta.addEnchant(Enchantment.DURABILITY, 1, true);
					potionMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					potionMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
					// copy the stored coordinates onto the arrow
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, PersistentDataType.DOUBLE, setX);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, PersistentDataType.DOUBLE, setY);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE, setZ);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, PersistentDataType.STRING, setWorld);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 5);
					potionMeta.setLore(ingmeta.getLore());
					potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeArrow));
					resultarrow.setItemMeta(potionMeta);
					// Eight arrows per craft, whatever the recipe's own output count.
					resultarrow.setAmount(8);
					inventory.setResult(resultarrow);
				}
		    }
			if(!runeisok) {
				inventory.setResult(new ItemStack(Material.AIR));
			}
		}
		else {
			// Fallback for every other recipe: any grid item scoring 0 or more blanks the result,
			// so runes can't be spent as ordinary ingredients. Items scoring below 0 leave the
			// result alone.
			ItemStack[] items = inventory.getContents();
			for (ItemStack item: items)  {
				if(plugin.stU.RuneHaveMemory(item) >= 0) {
					inventory.setResult(new ItemStack(Material.AIR));
				}
		    }
		}
	}
	/**
	 * Turns item into a rune potion carrying the coordinates and lore of ingredient. The base
	 * becomes INVISIBILITY with the arrows' purple and glint styling, hasMemory becomes 5, and the
	 * display name and type follow materialResult. Any material other than the three potion forms
	 * leaves name and type unchanged. When ingredient and item are the same stack, as in the
	 * splash and lingering upgrades, its coordinates are read back and rewritten as they were.
	 */
	private void setPotion(ItemStack ingredient, ItemStack item, Material materialResult) {
		ItemMeta ingmeta = ingredient.getItemMeta();
	    PersistentDataContainer ingredientcontainer = ingmeta.getPersistentDataContainer();
        setX = ingredientcontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
        setY = ingredientcontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
        setZ = ingredientcontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
        setWorld = ingredientcontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
        PotionMeta potionMeta = (PotionMeta) item.getItemMeta();
        PotionData NewPotionData = new PotionData(PotionType.INVISIBILITY);
        potionMeta.setBasePotionData(NewPotionData);
        potionMeta.setColor(Color.PURPLE);
        potionMeta.addEnchant(Enchantment.DURABILITY, 1, true);
	    potionMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	    potionMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
	    // copy the stored coordinates onto the potion
	    potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, PersistentDataType.DOUBLE, setX);
	    potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, PersistentDataType.DOUBLE, setY);
	    potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE, setZ);
	    potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, PersistentDataType.STRING, setWorld);
	    potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, 5);
	    if(materialResult == Material.POTION) {
	    	potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_PotionRune));
	    	item.setType(materialResult);
		}
		else if(materialResult == Material.SPLASH_POTION) {
			potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_SplashPotionRune));
			item.setType(materialResult);
		}
		else if(materialResult == Material.LINGERING_POTION) {
			potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_LingeringPotionRune));
			item.setType(materialResult);
		}
	    potionMeta.setLore(ingmeta.getLore());
	    // The meta is applied after setType, so the stack ends up with this potion meta.
	    item.setItemMeta(potionMeta);
		
	}
	/**
	 * Acts on the bottle slots according to the ingredient in the top slot. An ingredient scoring
	 * 4 converts each unmarked (score -1) awkward potion, splash or lingering bottle into a rune
	 * potion of the same form. Gunpowder turns rune potions (score 5) into splash ones, and
	 * dragon's breath turns rune splash potions into lingering ones. All other bottles are left to
	 * normal brewing.
	 */
	@EventHandler
	public final void onBrewEvent(BrewEvent e) {
		BrewerInventory brewer = e.getContents();
	    ItemStack ingredient = brewer.getIngredient();
	    if (plugin.stU.RuneHaveMemory(ingredient) == 4){
	    	for (ItemStack item : e.getContents().getStorageContents()) {
	    		if(item != null) {
	    			// Bottles scoring anything but -1 are skipped, so an existing rune potion is
	    			// never re-stamped from a new piece.
	    			if(plugin.stU.RuneHaveMemory(item) == -1 && item.getType() == Material.POTION) {
	    				 PotionMeta potionMeta = (PotionMeta) item.getItemMeta();
	    				 if(potionMeta.getBasePotionData().getType() == PotionType.AWKWARD ) setPotion(ingredient, item, Material.POTION);
	    			}
	    			else if(plugin.stU.RuneHaveMemory(item) == -1 && item.getType() == Material.SPLASH_POTION) {
	    				PotionMeta potionMeta = (PotionMeta) item.getItemMeta();
	    				if(potionMeta.getBasePotionData().getType() == PotionType.AWKWARD ) setPotion(ingredient, item, Material.SPLASH_POTION);
	    			}
	    			else if(plugin.stU.RuneHaveMemory(item) == -1 && item.getType() == Material.LINGERING_POTION) {
	    				PotionMeta potionMeta = (PotionMeta) item.getItemMeta();
	    				if(potionMeta.getBasePotionData().getType() == PotionType.AWKWARD ) setPotion(ingredient, item, Material.LINGERING_POTION);
	    			}
	    		}
		    }
	    }
	    else if(ingredient.getType() == Material.GUNPOWDER) {
	    	for (ItemStack splashitem : e.getContents().getStorageContents()) {
	    		if(splashitem != null) {
	    			// Only the drinkable form is upgraded here. Passing the bottle as both
	    			// ingredient and item keeps its own coordinates and lore.
	    			if(plugin.stU.RuneHaveMemory(splashitem) == 5 && splashitem.getType() == Material.POTION) {
	    				setPotion(splashitem, splashitem, Material.SPLASH_POTION);
	    			}	
	    		}
	    	}
	    }
	    else if(ingredient.getType() == Material.DRAGON_BREATH) {
	    	for (ItemStack splashitem : e.getContents().getStorageContents()) {
	    		if(splashitem != null) {
	    			// Only rune splash potions move on to lingering, so a drinkable rune potion
	    			// needs gunpowder first.
	    			if(plugin.stU.RuneHaveMemory(splashitem) == 5 && splashitem.getType() == Material.SPLASH_POTION) {
	    				setPotion(splashitem, splashitem, Material.LINGERING_POTION);
	    			}	
	    		}
	    	}
	    }
	}
}
