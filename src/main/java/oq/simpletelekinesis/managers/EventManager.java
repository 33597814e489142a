/*
 * Handles three player events. Sneaking toggles a hold the same way /lift does, and hotbar
 * scrolling moves a held entity nearer or farther. Fall damage is cancelled for entities still in
 * nofallers.
 */
package oq.simpletelekinesis.managers;

import oq.simpletelekinesis.EspData;
import oq.simpletelekinesis.SimpleTelekinesis;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class EventManager implements Listener {
	SimpleTelekinesis pl;
	
	public EventManager(SimpleTelekinesis pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void playerSneakEvent (PlayerToggleSneakEvent e) {
		if (!pl.settings.getBoolean("sneaktoggle")) return;
		Player player = e.getPlayer();
		// Only the start of sneaking toggles, so letting go of shift does not release the entity
		// again.
		if (!e.isSneaking()) return;
		if (pl.settings.getBoolean("usepermission") && !player.hasPermission("telekinesis.use")) return;
		if (!pl.espers.containsKey(player)) {
			LivingEntity target = pl.utils.getEntity(player);
			if (target != null) pl.espers.put(player, new EspData(target, target.getEyeLocation().distance(player.getEyeLocation())));
		} else {
			pl.espers.remove(player);
		}
	}
	
	@EventHandler
	public void playerItemHeldEvent(PlayerItemHeldEvent e) {
		Player player = e.getPlayer();
		if (!pl.espers.containsKey(player)) return;
		final int NUM_SLOTS = 9;
		int newSlot = e.getNewSlot();
		int lastSlot = e.getPreviousSlot();
		// Starting at MAX_VALUE makes the first candidate always replace it.
		int finalDisplacement = Integer.MAX_VALUE;
		// Shortest slot distance, wrapping around the hotbar
		for (int i=-1; i<=1; i++) {
			// Tries the new slot shifted by -9, 0 and +9. From slot 8 to slot 0 the candidates are
			// -17, -8 and 1, so 1 wins: one step forward across the wrap.
			int displacement = (newSlot + (NUM_SLOTS*i)) - lastSlot;
			if (Math.abs(finalDisplacement) > Math.abs(displacement)) {
				finalDisplacement = displacement;
			}
		}
		// NUM_SLOTS/2 is 4 by integer division, so a jump of exactly four slots changes nothing.
		if (Math.abs(finalDisplacement) == (NUM_SLOTS / 2)) return;

		EspData data = pl.espers.get(player);
		double multiplier = pl.settings.getDouble("multiplier");
		if (finalDisplacement > 0) {
			// With multiplier 0.5, one step forward adds 0.5 blocks to the hold distance.
			data.distance += finalDisplacement * multiplier;
		} else {
			// Pulling in is clamped at 1 block. From 1.2, two steps back with multiplier 0.5 gives
			// 0.2, which is raised to 1.
			data.distance = Math.max(1, data.distance + (finalDisplacement * multiplier));
		}
	}
	
	@EventHandler
	public void entityDamageEvent(EntityDamageEvent e) {
		if (!pl.settings.getBoolean("nofall")) return;
		if (e.getCause() != EntityDamageEvent.DamageCause.FALL) return;
		Entity entity = e.getEntity();
		// This only cancels the damage. Entries are removed by the tick task once nofalltime has
		// passed.
		if (pl.nofallers.containsKey(entity)) e.setCancelled(true);
	}
}
