// Stands in for the server API's LivingEntity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}
	
	/**
	 * Fixed for all types, unlike the server.
	 */
	public double getEyeHeight() {
		return 1.62;
	}
	
	public Location getEyeLocation() {
		return getLocation().clone().add(new Vector(0, getEyeHeight(), 0));
	}
}
