// Bukkit API stand-in: a player over stone below y 64.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public final String name;
	public Location location = new Location(0.5, 64, 0.5);
	public Location direction = new Location(0, -1, 0);
	public ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return new World();
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	/**
	 * Ignores the transparent set, unlike Bukkit: steps 0.1 blocks from eye height until y drops
	 * below 64 or maxDistance runs out.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		double step = 0.1 / Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
		Block block;
		int i = 0;
		do {
			block = new Block(Math.floor(location.x + direction.x * step * i), Math.floor(location.y + 1.62 + direction.y * step * i), Math.floor(location.z + direction.z * step * i));
		} while (block.y >= 64 && i++ < maxDistance * 10);
		return block;
	}
}
