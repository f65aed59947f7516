// Stand-in for the game server's API.
package org.bukkit.potion;

import java.io.Serializable;

public final class PotionData implements Serializable {
	private final PotionType type;

	public PotionData(PotionType type) {
		this.type = type;
	}

	public PotionType getType() {
		return type;
	}
}
