// Stands in for the server API's BukkitRunnable: timers run on the stand-in server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long wait;
	
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		Bukkit.timers.add(() -> {
			if (wait-- > 0) return;
			run();
			wait = Math.max(period, 1) - 1;
		});
	}
}
