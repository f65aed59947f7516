/*
 * Holds the plug-in's settings in public fields that the constructor fills by reflection, turning
 * Material fields from an enum name such as PAPER into the constant.
 */
package main.java.fr.catilinam.Telecraft;

import java.lang.reflect.Field;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class StConfig {

	public boolean StDebug;
	public String NAME_StrangeRune, NAME_SpawnRune, NAME_ChestRune, NAME_DeathRune, NAME_VoodooRune, NAME_StrangeBloc;
	public String NAME_PieceOfRune, NAME_StrangeArrow, NAME_PotionRune, NAME_SplashPotionRune, NAME_LingeringPotionRune;
	public String NAME_Runememorylord, MSG_NoPerms;
	public Material ATR_RuneMaterial;
	public int ATR_ChestRuneSize;

	// Each field is read from the config.yml key of the same name.
	public StConfig(FileConfiguration config) {
		for(Field field : getClass().getFields()) {
			Object value = config.get(field.getName());
			try {
				// A missing key leaves value null: Material.valueOf then throws
				// NullPointerException, and Field.set throws IllegalArgumentException for the
				// boolean and int fields.
				field.set(this, field.getType() == Material.class ? Material.valueOf((String) value) : value);
			} catch(IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
