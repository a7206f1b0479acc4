// Stand-in for the Bukkit server, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** config.yml: dotted paths are nested sections; addDefault values stand where the file has none. */
public class FileConfiguration
{
	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public FileConfiguration(File file)
	{
		Map<String, Object> read = null;
		try
		{
			if (file.exists())
				read = new Yaml().load(Files.readString(file.toPath()));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		values = read == null ? new LinkedHashMap<>() : read;
	}

	/** The options are kept on the configuration itself. */
	public FileConfiguration options()
	{
		// Bukkit returns a separate options object; here header and copyDefaults are set on the
		// configuration itself.
		return this;
	}

	public FileConfiguration header(String header)
	{
		this.header = header;
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults)
	{
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void addDefault(String path, Object value)
	{
		defaults.put(path, value);
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path)
	{
		Object node = values;
		for (String key : path.split("\\."))
		{
			if (!(node instanceof Map<?, ?> section) || !section.containsKey(key))
				return defaults.get(path);
			node = section.get(key);
		}
		return node;
	}

	/**
	 * Write failures surface as UncheckedIOException here. Bukkit's save(File) declares a checked
	 * IOException instead.
	 */
	@SuppressWarnings("unchecked")
	public void save(File file)
	{
		if (copyDefaults)
			for (Map.Entry<String, Object> entry : defaults.entrySet())
			{
				Map<String, Object> section = values;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++)
					section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
				section.putIfAbsent(keys[keys.length - 1], entry.getValue());
			}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(values);
		if (header != null)
			text = "# " + header.replace("\n", "\n# ") + "\n" + text;
		try
		{
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
