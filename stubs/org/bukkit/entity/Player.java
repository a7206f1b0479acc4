// Stand-in for the Bukkit server, not the real one.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Player extends CommandSender
{
	private final Server server;
	private final int level;
	private final Set<String> permissions;
	private final Set<Player> hidden = new HashSet<>();
	private Location location;

	public Player(Server server, String name, int level, Set<String> permissions, Location location)
	{
		super(name, server.out);
		this.server = server;
		this.level = level;
		this.permissions = permissions;
		this.location = location;
	}

	public String getDisplayName()
	{
		return name;
	}

	public boolean isOnline()
	{
		return server.getOnlinePlayers().contains(this);
	}

	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	/** At 0 the player dies and the server fires PlayerDeathEvent. */
	public void setHealth(double health)
	{
		// A health above 0 is ignored here, whereas Bukkit stores it.
		if (health > 0)
			return;
		print("* died");
		server.getPluginManager().callEvent(new PlayerDeathEvent(this));
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	/**
	 * Returns nothing here; Bukkit's teleport returns whether the move succeeded.
	 */
	public void teleport(Location location)
	{
		this.location = location;
		print("* teleported to " + location);
	}

	public void hidePlayer(Player other)
	{
		if (other != this && hidden.add(other))
			print("* no longer sees " + other.name);
	}

	public void showPlayer(Player other)
	{
		if (hidden.remove(other))
			print("* sees " + other.name + " again");
	}

	public int getLevel()
	{
		return level;
	}

	/** The experience from this level to the next, as the game counts it. */
	public int getExpToLevel()
	{
		if (level <= 15)
			return 2 * level + 7;
		if (level <= 30)
			return 5 * level - 38;
		return 9 * level - 158;
	}
}
