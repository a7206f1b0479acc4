// Stand-in for the Bukkit server, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private record Handler(Listener listener, Method method)
	{
	}

	private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(new Handler(listener, method));
	}

	public void callEvent(Object event)
	{
		// Handlers run in registration order and a failure propagates. Bukkit orders handlers by
		// EventPriority and logs a handler's exception instead.
		for (Handler handler : handlers.getOrDefault(event.getClass(), List.of()))
			try
			{
				handler.method().invoke(handler.listener(), event);
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method(), e);
			}
	}
}
