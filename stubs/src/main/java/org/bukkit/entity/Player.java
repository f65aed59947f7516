// Stand-in for the game server's API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Player implements HumanEntity {
	private final UUID id = UUID.randomUUID();
	private final Set<String> denied = new HashSet<>();

	public UUID getUniqueId() {
		return id;
	}

	public boolean hasPermission(String name) {
		return !denied.contains(name);
	}

	// The host's part: gives or takes a permission, answering whether the player now holds it.
	public boolean togglePermission(String name) {
		return denied.remove(name) || !denied.add(name);
	}

	public void sendMessage(String message) {
		System.out.println("[to player] " + message);
	}
}
