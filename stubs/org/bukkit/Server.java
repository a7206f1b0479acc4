// Stand-in for the Bukkit server, not the real one.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The host: loads the plug-in that plugin.yml names, then takes typed lines:
 * "join NAME LEVEL [PERMISSION ...]", "NAME /COMMAND [ARGS ...]" and "console /COMMAND [ARGS ...]".
 */
public class Server
{
	public final PrintStream out;
	private final File pluginsFolder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console;
	private JavaPlugin plugin;

	public Server(File pluginsFolder, PrintStream out)
	{
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		console = new CommandSender("console", out);
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"), System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			server.dispatch(line);
	}

	/** Creates the class that plugin.yml names, hands it this server, and enables it. */
	public void load() throws Exception
	{
		PluginDescriptionFile description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml"))
		{
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	/** One typed line. */
	public void dispatch(String line)
	{
		String[] words = line.trim().split("\\s+");
		if (words.length < 2)
			return;
		CommandSender sender = console;
		try
		{
			if (words[0].equals("join"))
			{
				Set<String> permissions = Set.of(Arrays.copyOfRange(words, 3, words.length));
				players.put(words[1].toLowerCase(), new Player(this, words[1], Integer.parseInt(words[2]), permissions, new Location(world, 0, 64, 0)));
				return;
			}
			if (!words[0].equals("console"))
				sender = getPlayer(words[0]);
			if (sender == null)
				throw new IllegalArgumentException(words[0] + " is not online");
			String label = words[1].substring(1).toLowerCase();
			// When onCommand returns false, only "/label" is printed here. Bukkit instead sends
			// the usage text from plugin.yml, which is "/label" only when none is given.
			if (!plugin.getDescription().getCommands().containsKey(label))
				sender.sendMessage("Unknown command /" + label);
			else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
				sender.sendMessage("/" + label);
		}
		catch (RuntimeException e)
		{
			(sender == null ? console : sender).sendMessage("An error occurred: " + e);
		}
	}

	public Player getPlayer(String name)
	{
		// Only an exact, case-insensitive name matches here. Bukkit's getPlayer also accepts a
		// unique start of an online name.
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
}
