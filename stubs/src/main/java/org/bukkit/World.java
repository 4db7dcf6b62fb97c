// Bukkit API stand-in.
package org.bukkit;

public class World {
	/**
	 * Only prints, unlike Bukkit, where the explosion damages the world.
	 */
	public void createExplosion(Location location, float power) {
		System.out.println("Explosion of power " + power + " at " + location);
	}
}
