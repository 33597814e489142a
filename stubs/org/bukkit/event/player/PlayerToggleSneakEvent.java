// Stands in for the server API's PlayerToggleSneakEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable here, unlike the server API's.
 */
public class PlayerToggleSneakEvent {
	private final Player player;
	private final boolean sneaking;
	
	public PlayerToggleSneakEvent(Player player, boolean sneaking) {
		this.player = player;
		this.sneaking = sneaking;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public boolean isSneaking() {
		return sneaking;
	}
}
