/*
 * A player-only command, also run as grab or tele, that toggles telekinesis. The first use picks
 * up the entity being aimed at, and the next use lets it go.
 */
package oq.simpletelekinesis.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.simpletelekinesis.EspData;
import oq.simpletelekinesis.SimpleTelekinesis;
import oq.simpletelekinesis.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Lift extends PluginCommand {
	public Lift(SimpleTelekinesis pl) {
		super(pl);
		name = "lift";
		usage = "/lift";
		correctArgs = 0;
		aliases = new HashSet<>(Arrays.asList("grab", "tele"));
	}
	
	@Override
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(pl.utils.format("Only players can do this!"));
			return;
		}
		
		Player player = (Player) sender;
		if (pl.settings.getBoolean("usepermission") && !hasPermission(player, "telekinesis.use", true)) return;
		if (!pl.espers.containsKey(player)) {
			LivingEntity target = pl.utils.getEntity(player);
			// The eye-to-eye distance at grab time becomes the hold distance, so the entity stays
			// at the range it was picked from. Nothing is stored when getEntity finds no allowed
			// target.
			if (target != null) pl.espers.put(player, new EspData(target, target.getEyeLocation().distance(player.getEyeLocation())));
		} else {
			// Once the entry is removed, the tick task stops pushing the entity.
			pl.espers.remove(player);
		}
	}
}
