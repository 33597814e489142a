// The start: stands in for the game server, loading the plug-in and playing standard input's lines.
package standin;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	public final JavaPlugin plugin;
	private final Map<String, Map<String, Object>> commands;
	private final World world = new World();
	private final Map<String, Entity> named = new HashMap<>();
	private final Set<Player> sneaking = new HashSet<>();
	private final Map<Player, Integer> slots = new HashMap<>();
	private final Bukkit.PluginManager events = Bukkit.getPluginManager();
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.run(in.nextLine());
	}
	
	// Loads the plug-in named in plugin.yml as a server does
	@SuppressWarnings("unchecked")
	public Server(File plugins) throws ReflectiveOperationException {
		Bukkit.timers.clear();
		events.clearPlugins();
		Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(plugins, (String) description.get("name")));
		plugin.onEnable();
	}
	
	// The console, which holds every permission
	public void sendMessage(String message) {
		System.out.println("console < " + message);
	}
	
	public boolean hasPermission(String node) {
		return true;
	}
	
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			Entity entity = named.get(w.length > 1 ? w[1] : "");
			switch (w[0]) {
			case "spawn":
				Location at = new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
				entity = w[2].equals("PLAYER") ? new Player(w[1], at) : new LivingEntity(EntityType.valueOf(w[2]), at);
				world.getEntities().add(entity);
				named.put(w[1], entity);
				break;
			case "look":
				entity.getLocation().setDirection(new Vector(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
				break;
			case "perm":
				((Player) entity).addPermission(w[2]);
				break;
			case "remove":
				named.remove(w[1]).remove();
				break;
			case "sneak":
				if (!sneaking.remove(entity)) sneaking.add((Player) entity);
				events.callEvent(new PlayerToggleSneakEvent((Player) entity, sneaking.contains(entity)));
				break;
			case "slot":
				int slot = Integer.parseInt(w[2]), previous = slots.getOrDefault(entity, 0);
				slots.put((Player) entity, slot);
				events.callEvent(new PlayerItemHeldEvent((Player) entity, previous, slot));
				break;
			case "fall":
				EntityDamageEvent damage = new EntityDamageEvent(entity, EntityDamageEvent.DamageCause.FALL);
				events.callEvent(damage);
				System.out.println(w[1] + " fall " + (damage.isCancelled() ? "cancelled" : "taken"));
				break;
			case "tick":
				// Timers first, then every entity moves by its velocity
				for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
					Bukkit.timers.forEach(Runnable::run);
					// Each entity moves by all of its velocity, which is then zeroed; the server
					// applies gravity and drag instead.
					world.getEntities().forEach(Entity::move);
				}
				break;
			case "where":
				System.out.println(w[1] + " at " + entity.getLocation());
				break;
			default:
				// NAME /COMMAND ARGS, the command found by its name or an alias in plugin.yml
				CommandSender sender = Objects.requireNonNull(w[0].equals("console") ? this : (Player) named.get(w[0]));
				String label = w[1].substring(1);
				// An unknown command makes get throw, so only the Can't read line is printed; the
				// server would tell the sender the command is unknown.
				String name = commands.keySet().stream().filter(n -> w[1].equals("/" + n) || w[1].startsWith("/") && ((List<?>) commands.get(n).getOrDefault("aliases", List.of())).contains(label)).findFirst().get();
				// Sends the raw usage line, where the server API replaces <command> with the label
				// and sends nothing for an empty usage.
				if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(w, 2, w.length))) sender.sendMessage((String) commands.get(name).get("usage"));
			}
		} catch (Exception e) {
			System.out.println("Can't read: " + line + " (" + e + ")");
		}
	}
}
