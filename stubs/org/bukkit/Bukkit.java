// Stands in for the server API's Bukkit: the stand-in server's listeners and timers.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	// Run once a tick by the start
	public static final List<Runnable> timers = new ArrayList<>();
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public static Logger getLogger() {
		return Logger.getLogger("Server");
	}
	
	public static class PluginManager {
		private final List<Listener> listeners = new ArrayList<>();
		
		public void registerEvents(Listener listener, JavaPlugin plugin) {
			listeners.add(listener);
		}
		
		public void clearPlugins() {
			listeners.clear();
		}
		
		// Hands the event to every @EventHandler method that takes its type
		public void callEvent(Object event) throws ReflectiveOperationException {
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
				}
			}
		}
	}
}
