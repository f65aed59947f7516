// Stand-in for the game server's API.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
