// Bukkit server stand-in.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's Server is an interface with no main; this one enables the plugin from the folder in
	 * args[0], plays stdin lines until stop or end of input, then disables it.
	 */
	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		Server server = new Server();
		plugin.init(server, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		Player player = players.computeIfAbsent("Steve", Player::new);
		Scanner lines = new Scanner(System.in);
		String[] words;
		while (lines.hasNextLine() && !(words = lines.nextLine().trim().split("\\s+"))[0].equals("stop")) {
			try {
				switch (words[0]) {
				case "as":
					player = players.computeIfAbsent(words[1], Player::new);
					break;
				case "op":
					player.op = true;
					break;
				case "tp":
					player.location = location(words);
					break;
				case "look":
					player.direction = location(words);
					break;
				case "hold":
					player.itemInHand = new ItemStack(Material.valueOf(words[1]));
					break;
				case "click":
					server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[1])));
					break;
				default:
					// Lines without a slash come from a new non-op sender, so this console has no
					// permissions, unlike Bukkit's.
					CommandSender sender = words[0].startsWith("/") ? player : new CommandSender();
					String label = words[0].replaceFirst("^/", "");
					for (String name : commands.keySet()) {
						if (name.equalsIgnoreCase(label) && !plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length))) {
							sender.sendMessage(commands.get(name).get("usage").replace("<command>", label));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private static Location location(String[] words) {
		return new Location(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
	}
}
