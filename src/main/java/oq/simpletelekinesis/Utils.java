/*
 * Shared helpers that read the loaded config files, so the files must be loaded before either is
 * called. format wraps chat text in the messageformat template and applies colour codes. getEntity
 * picks the living entity a player is aiming at, filtered by a permission and an optional type
 * list.
 */
package oq.simpletelekinesis;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;

public class Utils {
	SimpleTelekinesis pl;
	
	public Utils (SimpleTelekinesis pl) {
		this.pl = pl;
	}
	
	public String format(String message) {
		// A message starting with the negate prefix is sent without the messageformat wrapper, and
		// with the prefix cut off.
		if (message.startsWith(pl.settings.getString("negateformat"))) {
			message = message.substring(pl.settings.getString("negateformat").length());
		} else {
			message = pl.msgConfig.getString("messageformat").replace("{message}", message);
		}
		// Turns '&' colour codes into real chat colours after the wrapping is done.
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	//Raycast for the living entity the player is looking at
	public LivingEntity getEntity(Player player) {
		// Casts a ray up to 100 blocks from the eyes that ignores the caster and non-living
		// entities. A null result means nothing was hit.
		RayTraceResult result = player.getWorld().rayTraceEntities(player.getEyeLocation(), player.getEyeLocation().getDirection(), 100, e -> (e instanceof LivingEntity && !e.equals(player)));
		if (result == null) return null;
		LivingEntity target = (LivingEntity) result.getHitEntity();
		// Players holding telekinesis.heavy cannot be picked up.
		if (target instanceof Player && ((Player) target).hasPermission("telekinesis.heavy")) return null;
		if (pl.settings.getBoolean("uselist")) {
			FileConfiguration data = pl.fileManager.getLocalData("list");
			List<String> list = data.getStringList("list").stream().map(String::toUpperCase).collect(Collectors.toList());
			// An XOR check. With list [ZOMBIE] and whitelist true, a zombie gives true^true=false
			// and is kept, while a cow gives false^true=true and is rejected. With whitelist false
			// the result flips.
			if (list.contains(target.getType().toString()) ^ data.getBoolean("whitelist")) return null;
		}
		return target;
	}
}
