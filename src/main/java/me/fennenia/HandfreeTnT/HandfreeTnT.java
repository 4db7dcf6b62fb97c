/*
 * A Bukkit plugin that lets permitted players detonate explosions without placing TNT. The command
 * with no arguments adds or removes the sender from workingPlayer, and the click handler only
 * reacts for players in that set. The select, strike, clear and remove subcommands keep a
 * per-player queue of standing positions in LocMap, which strike detonates together. Explosion
 * power and all chat messages come from the config, whose defaults loadConfig writes when the
 * plugin is enabled.
 */
package me.fennenia.HandfreeTnT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HandfreeTnT extends JavaPlugin implements Listener{
	
	/**
	 * Players who toggled the mode on; an entry stays until the same player runs the command again
	 * with no arguments.
	 */
	Set<Player> workingPlayer = new HashSet<Player>();
	/**
	 * A player gets an entry here only through select; strike and clear remove it, and remove
	 * drops it once the list is found empty.
	 */
	Map<Player, ArrayList<Location>> LocMap = new HashMap<Player, ArrayList<Location>>();
	/**
	 * Shared working field, reassigned on every one-argument command to the sender's list or to a
	 * fresh empty one, so later branches in that call act on the sender's queue.
	 */
	ArrayList<Location> LocList = new ArrayList<Location>();
	
	public void onEnable(){
		System.out.println("[HandfreeTnT] Plugin successfully enabled!");
		getServer().getPluginManager().registerEvents(this, this);
		// Defaults must be registered here so the getString lookups in the handlers find values
		// for every key.
		loadConfig();
	}
	
	public void onDisable(){
		System.out.println("[HandfreeTnT] Plugin successfully disabled!");
	}
	
	@EventHandler
	public void onPlayerClick(PlayerInteractEvent event){
		Player eventPlayer = event.getPlayer();
		// Right clicks and players without the mode toggled on are ignored.
		if ((event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) && workingPlayer.contains(eventPlayer)) {
			Material mat = eventPlayer.getItemInHand().getType();
			if(mat == Material.TNT){
				// A null set makes only air count as see-through, and the search reaches at most
				// 150 blocks.
				Block block = eventPlayer.getTargetBlock((Set<Material>) null, 150);
				Location loc = block.getLocation(); 
				String exPower = this.getConfig().getString("config.explosion.power");
				// The default power is stored as the integer 6, which getString renders as "6" and
				// parseFloat turns into 6.0; a non-numeric value throws NumberFormatException.
				float explosionPower = Float.parseFloat(exPower);
				eventPlayer.getWorld().createExplosion(loc, explosionPower);
			}
        }
       
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	    if (!(sender instanceof Player)) {
	        System.out.println("You have to be an player to confirm this command!");
	        return false;
	    }
	    Player p = (Player) sender;
	    // Without the permission, or for another command name, control falls to the final return
	    // false.
	    if(cmd.getName().equalsIgnoreCase("TnT") && (p.hasPermission("handfreetnt.use"))) {
	    	if(args.length == 0) {
		        if (workingPlayer.contains(p)) {
		        	String toggleOff = this.getConfig().getString("config.messages.toggle.off");
		            workingPlayer.remove(p);
		            p.sendMessage(ChatColor.WHITE + toggleOff);
		            return true;
		        } else if (!workingPlayer.contains(p)) {
		        	String toggleOn = this.getConfig().getString("config.messages.toggle.on");
		            workingPlayer.add(p);
		            p.sendMessage(ChatColor.WHITE + toggleOn);
		            return true;
		        }
	    	}
	    	if(args.length == 1) {
		    	// The fresh list from getOrDefault is not stored; only select puts it into the
		    	// map.
		    	LocList = LocMap.getOrDefault(p, new ArrayList<Location>());
		    	if(args[0].equalsIgnoreCase("select")) {
		    		Location pLoc = p.getLocation();
		    		LocList.add(pLoc);
		    		LocMap.put(p, LocList);
		    		String locationAdd = this.getConfig().getString("config.messages.location.add");
		    		p.sendMessage(ChatColor.LIGHT_PURPLE + locationAdd);
		    		return true;
		    	}
		    	if(args[0].equalsIgnoreCase("strike")) {
		    		if(LocMap.containsKey(p)) {
		    			// Every queued location explodes in the order it was selected, with the
		    			// power reread for each one.
		    			for(Location each : LocList){
		    				String exPower = this.getConfig().getString("config.explosion.power");
		    				float explosionPower = Float.parseFloat(exPower);
		    				p.getWorld().createExplosion(each, explosionPower);
		    			} 
		    			// Clearing and dropping the entry makes the next select start a new queue.
		    			LocList.clear();
		    			LocMap.remove(p);
		    		} else {
			    		String failNotfound = this.getConfig().getString("config.messages.fail.not_found");
			    		p.sendMessage(ChatColor.RED + failNotfound);
						return true;
		    		}
					return true;
		    	}
		    	if(args[0].equalsIgnoreCase("clear")) {
		    		if(LocMap.containsKey(p)) {
		        		LocList.clear();
		        		LocMap.remove(p);
		        		String locationClear = this.getConfig().getString("config.messages.location.clear");
			    		p.sendMessage(ChatColor.LIGHT_PURPLE + locationClear);
			    		return true;
		    		} else {
			    		String failNotfound = this.getConfig().getString("config.messages.fail.not_found");
			    		p.sendMessage(ChatColor.RED + failNotfound);
						return true;
		    		}
		    	}
		    	if(args[0].equalsIgnoreCase("remove")) {
		    		// A player with no entry gets an empty list here and lands in the else branch,
		    		// as does one whose list was emptied by earlier removes.
		    		if(!LocList.isEmpty()) {
		    			if(LocMap.containsKey(p)) {
		            		Location last = LocList.get(LocList.size()-1);
		            		// remove(Object) drops the first element equal to the last one, so if
		            		// the same spot was selected twice, the earlier copy goes.
		            		LocList.remove(last);
		            		String locationRemove = this.getConfig().getString("config.messages.location.remove");
			        		p.sendMessage(ChatColor.LIGHT_PURPLE + locationRemove);
			        		return true;
		    			} else {
			            	String failNotfound = this.getConfig().getString("config.messages.fail.not_found");
			        		p.sendMessage(ChatColor.RED + failNotfound);
							return true;	
		    			}
		        	} else {
		        		LocMap.remove(p);
		            	String failNotfound = this.getConfig().getString("config.messages.fail.not_found");
		        		p.sendMessage(ChatColor.RED + failNotfound);
						return true;
		        	}
		    	}
	    	}
	    	if(args.length > 1) {
	    		String failMany = this.getConfig().getString("config.messages.fail.too_many");
	    		p.sendMessage(ChatColor.RED + failMany);
				// Returning false makes Bukkit also show the command's usage text.
				return false;
	    	}
	    }
		// Reached for an unknown subcommand or a missing permission.
		return false;
	}
	
	public void loadConfig() {
		String messageOn = "config.messages.toggle.on";
		this.getConfig().addDefault(messageOn, "You toggled the TnT on!");
		String messageOff = "config.messages.toggle.off";
		this.getConfig().addDefault(messageOff, "You toggled the TnT off!");
		String explosionPower = "config.explosion.power";
		this.getConfig().addDefault(explosionPower, 6);
		String messageAdd = "config.messages.location.add";
		this.getConfig().addDefault(messageAdd, "Location added!");
		String messageClear = "config.messages.location.clear";
		this.getConfig().addDefault(messageClear, "Locations cleared!");
		String messageRemove = "config.messages.location.remove";
		this.getConfig().addDefault(messageRemove, "Last Location removed!");
		String failNotfound = "config.messages.fail.not_found";
		this.getConfig().addDefault(failNotfound, "No Locations found!");
		String failMany = "config.messages.fail.too_many";
		this.getConfig().addDefault(failMany, "Command failed! Too many arguments.");
		// copyDefaults writes missing keys into the saved file while keeping values already set
		// there.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
	}	
}
