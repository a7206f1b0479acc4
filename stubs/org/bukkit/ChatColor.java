// Stand-in for the Bukkit server, not the real one.
package org.bukkit;

public enum ChatColor
{
	RED('c'), GREEN('a'), GOLD('6'), GRAY('7');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
