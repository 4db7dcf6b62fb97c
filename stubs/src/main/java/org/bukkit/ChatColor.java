// Bukkit API stand-in.
package org.bukkit;

/**
 * Only three of Bukkit's colours exist here.
 */
public enum ChatColor {
	WHITE, LIGHT_PURPLE, RED;

	public String toString() {
		return "\u00a7" + "fdc".charAt(ordinal());
	}
}
