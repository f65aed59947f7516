// Stand-in for the game server's API.
package org.bukkit;

public class World {
	private final String name;
	/**
	 * Spawn cannot move, unlike Bukkit.
	 */
	private final Location spawn;

	public World(String name, double x, double y, double z) {
		this.name = name;
		spawn = new Location(this, x, y, z);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn;
	}
}
