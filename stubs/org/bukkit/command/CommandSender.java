// Stand-in for the Bukkit server, not the real one.
package org.bukkit.command;

import java.io.PrintStream;

/** The console, or a player: what it receives is printed behind its name. */
public class CommandSender
{
	protected final String name;
	private final PrintStream out;

	public CommandSender(String name, PrintStream out)
	{
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message)
	{
		for (String line : message.replaceAll("\u00A7.", "").split("\n"))
			print(line);
	}

	/** One line behind this sender's name, as the server prints it. */
	protected void print(String line)
	{
		out.println("[" + name + "] " + line);
	}
}
