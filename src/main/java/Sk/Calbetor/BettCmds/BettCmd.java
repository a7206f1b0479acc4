/*
 * Bukkit plugin that, once enabled, registers a death listener, writes a config of message texts
 * and per-command permission flags, and answers six commands in one onCommand dispatcher.
 * Configured messages are read from the config at each use rather than cached. When a command's
 * permission flag is true, a player also needs the matching to.* node; when it is false, any
 * player may use it. Senders that are not players reach only test, cmds and kill, since the other
 * commands act on the sender's own location or visibility.
 */
package Sk.Calbetor.BettCmds;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class: the server calls onEnable once at startup and onCommand each time one of this
 * plugin's commands is used.
 */
public class BettCmd extends JavaPlugin
{
	
	public void onEnable()
	{
		// The listener registers itself in its constructor, so no field is needed to keep it.
		new EventListener(this);
		Config();
	}

	/**
	 * Reloads config.yml from disk before adding defaults so values already in the file win;
	 * copyDefaults(true) fills in only the keys the file lacks, and saveConfig writes the merged
	 * result back.
	 */
	private void Config()
	{
	    reloadConfig();
	    getConfig().options().header("Be Careful");
		getConfig().addDefault("BettCmd.commands.TEST.messages.hello", "Hallo");
	    getConfig().addDefault("BettCmd.commands.TEST.messages.loaded", "geladen");
	    getConfig().addDefault("BettCmd.commands.TEST.messages.version", "Version");
	    getConfig().addDefault("BettCmd.commands.TEST.messages.by", "Erstellt von");
	    // The CMDS flag defaults to false, so /cmds is open to every player until it is set to
	    // true; the other flags default to true and so require their to.* node.
	    getConfig().addDefault("BettCmd.commands.CMDS.permission", false);
	    getConfig().addDefault("BettCmd.commands.CMDS.messages.Commands", "Folgende Kommandos stehen zur Verfügung");
	    getConfig().addDefault("BettCmd.commands.KILL.permission", true);
	    getConfig().addDefault("BettCmd.commands.KILL.messages.waskilled", "wurde getötet");
	    getConfig().addDefault("BettCmd.commands.KILL.messages.jobsDone", "Auftrag ausgeführt");
	    getConfig().addDefault("BettCmd.commands.KILL.messages.isntOnline", "ist nicht Online");
	    getConfig().addDefault("BettCmd.commands.KILL.message.noArgument", "Schreibe den Namen eines Spielers hinter dem Befehl");
	    getConfig().addDefault("BettCmd.commands.TELE.permission", true);
	    getConfig().addDefault("BettCmd.commands.TELE.message.commandError", "Nur zwei Namen oder drei Koordinaten möglich");
	    getConfig().addDefault("BettCmd.commands.TELE.message.playersOffline", "Beide Spieler müssen Online sein");
	    getConfig().addDefault("BettCmd.commands.HIDE.permission", true);
	    getConfig().addDefault("BettCmd.commands.UNHIDE.permission", true);
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	    System.out.println("[BetterCmds] Successfully (re)loaded config.yml");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// p stays null for the console or any other non-player sender; the branches below test it
		// to choose player-only replies.
		Player p = null;
		if(sender instanceof Player)
			p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("test"))
		{
			String version = getDescription().getVersion();
			String name = getDescription().getName();
			// get(0) needs at least one author in the plugin description; an empty list throws
			// IndexOutOfBoundsException before any message is sent.
			String mainAuthor = getDescription().getAuthors().get(0);
			// Players get an extra greeting with their display name; other senders get the same
			// three info lines without it.
			if(p != null)
			{
				p.sendMessage(ChatColor.RED + getConfig().getString("BettCmd.commands.TEST.messages.hello") + ", " + p.getDisplayName());
				p.sendMessage(ChatColor.GREEN + "[" + name + "] " + ChatColor.GOLD + getConfig().getString("BettCmd.commands.TEST.messages.loaded") + ".");
				p.sendMessage(getConfig().getString("BettCmd.commands.TEST.messages.version") + ": " + version);
				p.sendMessage(getConfig().getString("BettCmd.commands.TEST.messages.by") + " " + mainAuthor);
				return true;
			}
			
			sender.sendMessage(ChatColor.GREEN + "[" + name + "] " + ChatColor.GOLD + getConfig().getString("BettCmd.commands.TEST.messages.loaded") + ".");
			sender.sendMessage(getConfig().getString("BettCmd.commands.TEST.messages.version") + ": " + version);
			sender.sendMessage(getConfig().getString("BettCmd.commands.TEST.messages.by") + " " + mainAuthor);
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("cmds"))
		{
			if(p != null)
			{
				// With the flag on, a player lacking to.cmds gets no reply, yet the command still
				// returns true.
				if(getConfig().getBoolean("BettCmd.commands.CMDS.permission") == true)
				{
					if(p.hasPermission("to.cmds"))
					{
						p.sendMessage(ChatColor.RED + "Hallo, " + p.getDisplayName());
						p.sendMessage(ChatColor.GREEN + getConfig().getString("BettCmd.commands.CMDS.messages.Commands") + ":\n" + ChatColor.GRAY + "1. /test\n2. /kill\n3. /tele\n4. /hide\n5. /unhide ");
					}
				}
				
				else
				{
					p.sendMessage(ChatColor.RED + "Hallo, " + p.getDisplayName());
					p.sendMessage(ChatColor.GREEN + getConfig().getString("BettCmd.commands.CMDS.messages.Commands") + ":\n" + ChatColor.GRAY + "1. /test\n2. /kill\n3. /tele\n4. /hide\n5. /unhide ");
				}
				return true;
			}
			
			sender.sendMessage(ChatColor.GREEN + getConfig().getString("BettCmd.commands.CMDS.messages.Commands") + ":\n" + ChatColor.GRAY + "1. /test\n2. /kill\n3. /tele\n4. /hide\n5. /unhide ");
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("kill"))
		{
			if(p != null)
			{
				if(getConfig().getBoolean("BettCmd.commands.KILL.permission") == true)
				{
					// A player lacking to.kill gets no message, and control falls past the kill
					// block to the final return false.
					if(p.hasPermission("to.kill"))
					{
						if(args.length > 0)
						{
							// Each argument is a separate target name, so one call can kill
							// several players; with two names where only the first is online, the
							// first dies through health 0 and gets the done message, then the
							// second name is echoed with the isntOnline text.
							for(String playerName : args)
							{
								Player targetPlayer = getServer().getPlayer(playerName);
								if(targetPlayer != null && targetPlayer.isOnline())
								{
									targetPlayer.setHealth(0.0);
									p.sendMessage(getConfig().getString("BettCmd.commands.KILL.messages.jobsDone") + "!\n" + targetPlayer.getDisplayName() + " " + getConfig().getString("BettCmd.commands.KILL.messages.waskilled") + "!");
								}
								else
								{
									p.sendMessage(playerName + " " + getConfig().getString("BettCmd.commands.KILL.messages.isntOnline") + "!");
								}
							}
							// Returns true even when no target was online, because every name has
							// already had its own reply.
							return true;
						}
						
						else
							p.sendMessage(ChatColor.RED + "Schreibe den Namen eines Spielers hinter dem Befehl!");
					}
				}
				
				else
				{
					// With the KILL flag off, any player runs the same loop with no permission
					// check; without names, the message is sent and control reaches a later return
					// false.
					if(args.length > 0)
					{
						for(String playerName : args)
						{
							Player targetPlayer = getServer().getPlayer(playerName);
							if(targetPlayer != null && targetPlayer.isOnline())
							{
								targetPlayer.setHealth(0.0);
								p.sendMessage(getConfig().getString("BettCmd.commands.KILL.messages.jobsDone") + "!\n" + targetPlayer.getDisplayName() + " " + getConfig().getString("BettCmd.commands.KILL.messages.waskilled") + "!");
							}
							else
							{
								p.sendMessage(playerName + " " + getConfig().getString("BettCmd.commands.KILL.messages.isntOnline") + "!");
							}
						}
						return true;
					}
					
					else
						p.sendMessage(ChatColor.RED + getConfig().getString("BettCmd.commands.KILL.message.noArgument") + "!");
				}
			}
			
			else
			{
				// Non-player senders skip all permission checks and get the per-name replies
				// directly.
				if(args.length > 0)
				{
					for(String playerName : args)
					{
						Player targetPlayer = getServer().getPlayer(playerName);
						if(targetPlayer != null && targetPlayer.isOnline())
						{
							targetPlayer.setHealth(0.0);
							sender.sendMessage(getConfig().getString("BettCmd.commands.KILL.messages.jobsDone") + "!\n" + targetPlayer.getDisplayName() + " " + getConfig().getString("BettCmd.commands.KILL.messages.waskilled") + "!");
						}
						else
						{
							sender.sendMessage(playerName + " " + getConfig().getString("BettCmd.commands.KILL.messages.isntOnline") + "!");
						}
					}
					return true;
				}
				
				else
					sender.sendMessage(ChatColor.RED + getConfig().getString("BettCmd.commands.KILL.message.noArgument") + "!");
			}
		}
		// Everything after this acts on the sender as a player, so other senders get false here; a
		// console /kill without names also ends here after its message.
		if(p == null)
			return false;
		// The argument count selects the mode: one name moves the sender to that player, two names
		// move the first player to the second, and three numbers move the sender within their own
		// world.
		if(cmd.getName().equalsIgnoreCase("tele"))
		{
			if(getConfig().getBoolean("BettCmd.commands.TELE.permission") == true)
			{
				// Without to.tele the player gets no message; the later hide and unhide checks do
				// not match, so the method returns false.
				if(p.hasPermission("to.tele"))
				{
					if(args.length == 1)
					{
						Player targetPlayer = getServer().getPlayer(args[0]);
						if(targetPlayer != null && targetPlayer.isOnline())
						{
							Location zielLocation = targetPlayer.getLocation();
							p.teleport(zielLocation);
							return true;
						}
						
						else
							p.sendMessage(args[0] + "ist nicht online!");
					}
					
					else if(args.length == 2)
					{
						Player p1 = getServer().getPlayer(args[0]);
						Player p2 = getServer().getPlayer(args[1]);
						if(p1 != null && p2 != null && p1.isOnline() && p2.isOnline())
						{
							// Only p1 moves; the sender, p1 and p2 each get a message, so a sender
							// who is also p1 or p2 receives two.
							p1.teleport(p2.getLocation());
							p.sendMessage(p1.getDisplayName() + " wurde erfolgreich zu " + p2.getDisplayName() + " teleportiert!");
							p1.sendMessage("Du wurdest von " + p.getDisplayName() + " zu " + p2.getDisplayName() + " teleportiert!");
							p2.sendMessage(p1.getDisplayName() + " wurde von " + p.getDisplayName() + " zu dir teleportiert!");
							return true;
						}
						
						else
							p.sendMessage(getConfig().getString("BettCmd.commands.TELE.message.playersOffline") + "!");
					}
					
					else if(args.length == 3)
					{
						// Float.valueOf parses each coordinate and it is widened to double, so 100
						// 64 -20 gives (100.0, 64.0, -20.0) in the sender's current world with yaw
						// and pitch 0; a non-numeric value throws NumberFormatException before any
						// teleport.
						p.teleport(new Location(p.getWorld(), Float.valueOf(args[0]), Float.valueOf(args[1]), Float.valueOf(args[2])));
						p.sendMessage("Du wurdest zu x: " + Float.valueOf(args[0]) + " y: " + Float.valueOf(args[1]) + " z: " + Float.valueOf(args[2]) + " teleportiert!");
						return true;
					}
					
					else
					{
						p.sendMessage(ChatColor.RED + getConfig().getString("BettCmd.commands.TELE.message.commandError") + "!");
						// Returning false makes Bukkit show the command's usage text after the
						// error message.
						return false;
					}
				}
			}
			
			else
			{
				// With the TELE flag off, the same three modes run without any permission check.
				if(args.length == 1)
				{
					Player targetPlayer = getServer().getPlayer(args[0]);
					if(targetPlayer != null && targetPlayer.isOnline())
					{
						Location zielLocation = targetPlayer.getLocation();
						p.teleport(zielLocation);
						return true;
					}
					
					else
						p.sendMessage(getConfig().getString("BettCmd.commands.TELE.message.playersOffline") + "!");
				}
				
				else if(args.length == 2)
				{
					Player p1 = getServer().getPlayer(args[0]);
					Player p2 = getServer().getPlayer(args[1]);
					if(p1 != null && p2 != null && p1.isOnline() && p2.isOnline())
					{
						p1.teleport(p2.getLocation());
						p.sendMessage(p1.getDisplayName() + " wurde erfolgreich zu " + p2.getDisplayName() + " teleportiert!");
						p1.sendMessage("Du wurdest von " + p.getDisplayName() + " zu " + p2.getDisplayName() + " teleportiert!");
						p2.sendMessage(p1.getDisplayName() + " wurde von " + p.getDisplayName() + " zu dir teleportiert!");
						return true;
					}
					
					else
						p.sendMessage(getConfig().getString("BettCmd.commands.TELE.message.playersOffline") + "!");
				}
				
				else if(args.length == 3)
				{
					p.teleport(new Location(p.getWorld(), Float.valueOf(args[0]), Float.valueOf(args[1]), Float.valueOf(args[2])));
					p.sendMessage("Du wurdest zu x: " + Float.valueOf(args[0]) + " y: " + Float.valueOf(args[1]) + " z: " + Float.valueOf(args[2]) + " teleportiert!");
					return true;
				}
				
				else
				{
					p.sendMessage(ChatColor.RED + getConfig().getString("BettCmd.commands.TELE.message.commandError") + "!");
					return false;
				}
			}
		}
		// The braceless if takes the whole following if/else as its body, so the else pairs with
		// the flag check, not with the command-name check.
		if(cmd.getName().equalsIgnoreCase("hide"))
			if(getConfig().getBoolean("BettCmd.commands.HIDE.permission") == true)
			{
				if(p.hasPermission("to.hide"))
				{
					if(args.length == 0)
					{
						// Hides the sender from every player online now, the sender included;
						// players who join later are not part of this loop.
						for(Player targetPlayer : getServer().getOnlinePlayers())
							targetPlayer.hidePlayer(p);
						return true;
					}
					
					else
						return false;
				}
			}
			
			else
			{
				if(args.length == 0)
				{
					for(Player targetPlayer : getServer().getOnlinePlayers())
						targetPlayer.hidePlayer(p);
					return true;
				}
				
				else
					return false;
			}
		if(cmd.getName().equalsIgnoreCase("unhide"))
			if(getConfig().getBoolean("BettCmd.commands.UNHIDE.permission") == true)
			{
				if(p.hasPermission("to.unhide"))
				{
					if(args.length == 0)
					{
						// showPlayer reverses hidePlayer for each viewer online now, making the
						// sender visible to them again.
						for(Player targetPlayer : getServer().getOnlinePlayers())
							targetPlayer.showPlayer(p);
						return true;
					}
					
					else
						return false;
				}
			}
			
			else
			{
				if(args.length == 0)
				{
					for(Player targetPlayer : getServer().getOnlinePlayers())
						targetPlayer.showPlayer(p);
					return true;
				}
				
				else
					return false;
			}
		
		// Reached for unmatched command names and for player paths that fell through, such as a
		// missing permission or a kill without names.
		return false;
	}
}
