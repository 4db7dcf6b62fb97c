// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.Location;

public class Block extends Location {
	public Block(double x, double y, double z) {
		super(x, y, z);
	}

	/**
	 * Returns this block itself, not a new Location as Bukkit does.
	 */
	public Location getLocation() {
		return this;
	}
}
