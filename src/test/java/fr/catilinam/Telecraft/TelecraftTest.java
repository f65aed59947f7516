/*
 * Runs the plug-in end to end: each test gets a freshly enabled server, then gives, crafts and
 * brews items by their 1-based inventory number and checks names, lore and persistent data.
 * Helpers return the number of the newest item, so calls nest: spawnRune() on a fresh server gives
 * paper #1 and an ender pearl #2, crafts the clean rune #3, gives a compass #4 and crafts the
 * spawn rune #5. Crafting consumes nothing, so one number can appear in many grids.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.*;
import static org.bukkit.Material.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the plug-in as the stand-in server enables it, with the default config.yml.
class TelecraftTest {
	Server server;
	StMetas keys;

	@BeforeEach
	void start() throws Exception {
		// A new server per test, so numbering restarts at 1 and the spawn is back at world 0, 64,
		// 0.
		server = new Server();
		keys = ((Telecraft) server.plugin).stMetas;
	}

	int give(Material material, PotionType base) {
		server.give(material, base);
		return server.inventory.size();
	}

	int give(Material material) {
		return give(material, null);
	}

	int made(int... grid) {
		server.craft(grid);
		// When the craft gives air nothing is added, so the number returned is the last earlier
		// item, not a result.
		return server.inventory.size();
	}

	ItemStack item(int number) {
		return server.inventory.get(number - 1);
	}

	<Z> Z data(int item, NamespacedKey key, PersistentDataType<?, Z> type) {
		return item(item).getItemMeta().getPersistentDataContainer().get(key, type);
	}

	Integer memory(int item) {
		return data(item, keys.hasMemory, PersistentDataType.INTEGER);
	}

	String name(int item) {
		return item(item).getItemMeta().getDisplayName();
	}

	int cleanRune() {
		return made(give(PAPER), give(ENDER_PEARL));
	}

	int spawnRune() {
		return made(cleanRune(), give(COMPASS));
	}

	int piece() {
		return made(spawnRune(), give(SUGAR));
	}

	void assertAir(int... grid) {
		// Each grid given here matches some recipe by materials; the assertion holds only if the
		// listener then replaced the result with air.
		assertEquals(AIR, server.craft(grid).getType());
	}

	void assertRune(int item, Material type, String name, int memory) {
		assertEquals(type, item(item).getType());
		assertEquals(name, name(item));
		assertEquals(memory, memory(item));
		// These are the values the default world gives (world, spawn at 0, 64, 0), so this check
		// suits only items made under it.
		assertEquals("world", data(item, keys.coordworld, PersistentDataType.STRING));
		assertEquals(64.0, data(item, keys.coordsY, PersistentDataType.DOUBLE));
		assertEquals(List.of("\u00a77Rune memory", "world Spawn"), item(item).getItemMeta().getLore());
	}

	int runePotion(Material material) {
		int potion = give(material, PotionType.AWKWARD);
		// Brewing changes the bottle in place, so the potion's own number still points at what is
		// now the rune potion.
		server.brew(piece(), potion);
		return potion;
	}

	@Test
	void cleanRuneFromRuneMaterialAndEnderPearl() {
		int rune = cleanRune();
		assertEquals(PAPER, item(rune).getType());
		assertEquals("\u00a75Strange Rune", name(rune));
		assertEquals(0, memory(rune));
	}

	@Test
	void copyCarriesTheMemoryRune() {
		int spawn = spawnRune(), copy = made(cleanRune(), spawn);
		// The copy gives two runes holding the memory rune's data, memory 2 included.
		assertEquals(2, item(copy).getAmount());
		assertRune(copy, PAPER, name(spawn), 2);
	}

	@Test
	void wipeGivesCleanRune() {
		int wiped = made(spawnRune());
		assertEquals(0, memory(wiped));
		assertNull(data(wiped, keys.coordworld, PersistentDataType.STRING));
	}

	@Test
	void spawnRuneHoldsTheWorldSpawn() {
		// Set before crafting, since the spawn rune records the spawn of the world current at
		// craft time.
		server.world = new World("nether", 5, 70, -3);
		int rune = spawnRune();
		assertEquals(2, memory(rune));
		assertEquals("nether", data(rune, keys.coordworld, PersistentDataType.STRING));
		assertEquals(5.0, data(rune, keys.coordsX, PersistentDataType.DOUBLE));
		assertEquals(70.0, data(rune, keys.coordsY, PersistentDataType.DOUBLE));
		assertEquals(-3.0, data(rune, keys.coordsZ, PersistentDataType.DOUBLE));
		assertEquals(List.of("\u00a77Rune memory", "nether Spawn"), item(rune).getItemMeta().getLore());
	}

	@Test
	void chestRuneStoresAnEmptyInventory() {
		// The same chest number makes both runes, as crafting consumes nothing; their runeids must
		// still differ.
		int chest = give(CHEST), rune = made(cleanRune(), chest), other = made(cleanRune(), chest);
		assertEquals(7, memory(rune));
		assertEquals("\u00a7d0/27", item(rune).getItemMeta().getLore().get(1));
		// An empty chest is stored as 27 null slots.
		assertArrayEquals(new ItemStack[27], data(rune, keys.storedInventory, new PersistentChestContainer()));
		assertNotEquals(data(rune, keys.runeid, PersistentDataType.STRING), data(other, keys.runeid, PersistentDataType.STRING));
	}

	@Test
	void deathRune() {
		assertEquals(6, memory(made(cleanRune(), give(BONE))));
	}

	@Test
	void voodooRuneBoundToCrafter() {
		int rune = made(cleanRune(), give(STRING));
		assertEquals(8, memory(rune));
		assertEquals(server.player.getUniqueId().toString(), data(rune, keys.linked, PersistentDataType.STRING));
	}

	@Test
	void strangeBlockCarriesCoordinates() {
		assertRune(made(spawnRune(), give(OBSIDIAN)), OBSIDIAN, "\u00a75Strange Block", 3);
	}

	@Test
	void pieceOfRuneCarriesCoordinates() {
		assertRune(piece(), SUGAR, "\u00a75Piece of Rune", 4);
	}

	@Test
	void pieceBrewsAwkwardPotionsIntoRunePotions() {
		int piece = piece(), potion = give(POTION, PotionType.AWKWARD);
		int splash = give(SPLASH_POTION, PotionType.AWKWARD), lingering = give(LINGERING_POTION, PotionType.AWKWARD);
		server.brew(piece, potion, splash, lingering);
		assertRune(potion, POTION, "\u00a75Rune Potion", 5);
		assertRune(splash, SPLASH_POTION, "\u00a75Splash Rune Potion", 5);
		assertRune(lingering, LINGERING_POTION, "\u00a75Lingering Rune Potion", 5);
	}

	@Test
	void gunpowderMakesSplashRunePotion() {
		int potion = runePotion(POTION);
		server.brew(give(GUNPOWDER), potion);
		assertRune(potion, SPLASH_POTION, "\u00a75Splash Rune Potion", 5);
	}

	@Test
	void dragonBreathMakesLingeringRunePotion() {
		int potion = runePotion(SPLASH_POTION);
		server.brew(give(DRAGON_BREATH), potion);
		assertRune(potion, LINGERING_POTION, "\u00a75Lingering Rune Potion", 5);
	}

	@Test
	void lingeringRunePotionAndArrowGiveStrangeArrows() {
		int arrows = made(runePotion(LINGERING_POTION), give(ARROW));
		// One arrow and one potion yield a stack of 8.
		assertEquals(8, item(arrows).getAmount());
		assertRune(arrows, TIPPED_ARROW, "\u00a75Strange Arrow", 5);
	}

	@Test
	void runeIsKeptOutOfOrdinaryRecipes() {
		int paper = give(PAPER), leather = give(LEATHER);
		assertEquals(BOOK, server.craft(paper, paper, paper, leather).getType());
		// Swapping one paper for a clean rune, which is also paper, must give air.
		assertAir(cleanRune(), paper, paper, leather);
	}

	@Test
	void eachPermissionRefusalSendsTheMessageAndGivesAir() {
		int spawn = spawnRune(), obsidian = give(OBSIDIAN), paper = give(PAPER), pearl = give(ENDER_PEARL);
		// The player starts with every permission; each toggle takes one away.
		server.player.togglePermission("telecraft.player.rune.crafts");
		server.player.togglePermission("telecraft.player.block.crafts");
		// Console output is captured to count refusal messages and restored before asserting, so
		// later output shows again.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		assertAir(paper, pearl);
		assertAir(spawn, obsidian);
		System.setOut(console);
		// Splitting yields one more part than there are matches, so 3 parts means the message came
		// exactly twice, once per refused craft.
		assertEquals(3, out.toString(StandardCharsets.UTF_8).split("\u00a7cYou are not allowed to craft this.").length);
	}

	@Test
	void runeRecipesRefuseTheWrongRunes() {
		// a clean rune needs a grid free of runes; a copy, a clean and a memory rune
		assertAir(cleanRune(), give(ENDER_PEARL));
		// Two clean runes are two papers, matching the copy recipe, yet the copy needs a memory
		// rune.
		assertAir(cleanRune(), cleanRune());
		assertAir(give(PAPER), spawnRune());
		// the spawn, chest, death and voodoo runes need a clean rune
		for(Material material : List.of(COMPASS, CHEST, BONE, STRING)) {
			assertAir(give(PAPER), give(material));
			// A spawn rune is paper but not clean, so it is refused too.
			assertAir(spawnRune(), give(material));
		}
	}

	@Test
	void brewingLeavesNonAwkwardPotionAlone() {
		int water = give(POTION, PotionType.WATER);
		server.brew(piece(), water);
		assertNull(memory(water));
		assertEquals("", name(water));
	}
}
