// Stands in for the server API's PlayerItemHeldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable here, unlike the server API's.
 */
public class PlayerItemHeldEvent {
	private final Player player;
	private final int previous, current;
	
	public PlayerItemHeldEvent(Player player, int previous, int current) {
		this.player = player;
		this.previous = previous;
		this.current = current;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public int getPreviousSlot() {
		return previous;
	}
	
	public int getNewSlot() {
		return current;
	}
}
