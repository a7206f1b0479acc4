// Stand-in for the Bukkit server, not the real one.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says. */
public class PluginDescriptionFile
{
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in)
	{
		yaml = new Yaml().load(in);
	}

	public String getName()
	{
		return (String) yaml.get("name");
	}

	public String getVersion()
	{
		// A missing version becomes the text "null" here. Bukkit refuses a plugin.yml that has no
		// version.
		return String.valueOf(yaml.get("version"));
	}

	public String getMain()
	{
		return (String) yaml.get("main");
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors()
	{
		return (List<String>) yaml.get("authors");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands()
	{
		return (Map<String, Object>) yaml.getOrDefault("commands", Map.of());
	}
}
