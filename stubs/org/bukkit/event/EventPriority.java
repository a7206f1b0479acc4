// Stand-in for the Bukkit server, not the real one.
package org.bukkit.event;

public enum EventPriority
{
	/**
	 * Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
	 */
	NORMAL, HIGH
}
