// Stand-in for the game server's API.
package org.bukkit;

import java.io.Serializable;

public final class Color implements Serializable {
	public static final Color PURPLE = new Color();
}
