/*
 * Lets a player hold a living entity in the air in front of their eyes and move it by looking
 * around. On enable it registers the listener, loads the config files and adds the two commands.
 * It then starts a repeating task with no delay. For each player in espers, that task pulls the
 * held entity toward a point at the stored distance along the player's look direction, and it
 * drops any pair where the player or the entity is no longer valid. onCommand hands a command to
 * the first registered one whose name or alias matches.
 */
package oq.simpletelekinesis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oq.simpletelekinesis.abstracts.PluginCommand;
import oq.simpletelekinesis.commands.Lift;
import oq.simpletelekinesis.commands.TeleReload;
import oq.simpletelekinesis.managers.EventManager;
import oq.simpletelekinesis.managers.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SimpleTelekinesis extends JavaPlugin {
	public ArrayList<PluginCommand> commandList = new ArrayList<>();
	/**
	 * Maps each holding player to what they hold. Lift and the sneak handler add and remove
	 * entries, the scroll handler changes the distance, and the tick task reads entries and prunes
	 * them.
	 */
	public Map<Player, EspData> espers = new HashMap<>();
	/**
	 * Maps an entity to the last time, in ms, it was moved while nofall was on. EventManager
	 * cancels fall damage for any entity still in this map.
	 */
	public Map<LivingEntity, Long> nofallers = new HashMap<>();
	
	public FileManager fileManager = new FileManager(this);
	public Utils utils = new Utils(this);
	
	public FileConfiguration msgConfig;
	public FileConfiguration settings;
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new EventManager(this), this);
		// Must run before the task first runs, because settings and msgConfig stay null until the
		// files are loaded.
		fileManager.reloadAllSettingsData();
		commandList.add(new TeleReload(this));
		commandList.add(new Lift(this));
		
		new BukkitRunnable() {
			public void run() {
				List<Player> invalids = new ArrayList<>();
				for (Player player : espers.keySet()) {
					if (player.isValid() && espers.get(player).entity.isValid()) {
						EspData data = espers.get(player);
						double distance = data.distance;
						// Direction is a unit vector, so a distance of 4 puts the hold point 4
						// blocks out from the eyes along the line of sight.
						Location centerPoint = player.getEyeLocation().clone().add(player.getEyeLocation().getDirection().multiply(distance));
						// The particle is drawn only when the hold point is farther than
						// particledistance, and only the holder sees it.
						if (distance > settings.getDouble("particledistance")) {
							Particle particle = null;
							try {
								// The config name is upper-cased to match the enum constant. A
								// missing or unknown name leaves particle null, so nothing is
								// spawned.
								particle = Particle.valueOf(settings.getString("particle").toUpperCase());
							} catch (IllegalArgumentException | NullPointerException e) {
							} finally {
								if (particle != null) {
									player.spawnParticle(particle, centerPoint, 0);
								}
							}
						}
						
						// The velocity is the whole gap from the entity's location to the hold
						// point, lowered by height, so the pull grows with the gap. For example, a
						// gap of (0, 2, 3) with height 1 gives (0, 1, 3).
						data.entity.setVelocity(centerPoint.clone().subtract(data.entity.getLocation()).toVector().subtract(new Vector(0, data.height, 0)));
						if (settings.getBoolean("nofall")) {
							// The timestamp is refreshed on each run while the entity is held, so
							// protection counts from the last push.
							nofallers.put(data.entity, System.currentTimeMillis());
						}
					} else {
						// Players are removed after the loop, because removing them while
						// iterating the keySet would throw ConcurrentModificationException.
						invalids.add(player);
					}
				}
				
				for (Player player : invalids) {
					espers.remove(player);
				}
				if (!settings.getBoolean("nofall")) {
					return;
				}
				// Drop entities whose fall protection has expired
				List<LivingEntity> nowFallers = new ArrayList<>();
				for (LivingEntity nofaller : nofallers.keySet()) {
					// With nofalltime 3, an entry is dropped once more than 3000 ms have passed
					// since it was last recorded.
					if (nofallers.get(nofaller) + (settings.getDouble("nofalltime") * 1000) < System.currentTimeMillis()) nowFallers.add(nofaller);
				}
				nowFallers.forEach(nofallers::remove);
			}
		}.runTaskTimer(this, 0, 0);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Matching uses the registered command name, lower-cased, not the label that was typed.
		String sentCmd = cmd.getName().toLowerCase();
		for (PluginCommand currentCmd : commandList) {
			if (sentCmd.equals(currentCmd.name) || currentCmd.aliases.contains(sentCmd)) {
				currentCmd.execute(sender, cmd, commandLabel, args);
				return true;
			}
		}
		return false;
	}
}
