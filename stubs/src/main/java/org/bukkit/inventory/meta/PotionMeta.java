// Stand-in for the game server's API.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
	private PotionData base = new PotionData(PotionType.WATER);
	private Color color;

	public PotionData getBasePotionData() {
		return base;
	}

	public void setBasePotionData(PotionData data) {
		base = data;
	}

	/**
	 * Colour is stored but, unlike Bukkit, never readable.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return super.toString() + " base=" + base.getType();
	}
}
