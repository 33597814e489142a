// Stands in for the server API's Entity: a thing in a world with a place and a velocity.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private final Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean valid = true;
	
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public EntityType getType() {
		return type;
	}
	
	public World getWorld() {
		return location.getWorld();
	}
	
	// The server's part: a tick's move spends the velocity
	public void move() {
		location.add(velocity);
		velocity.multiply(0);
	}
	
	public void remove() {
		valid = false;
		getWorld().getEntities().remove(this);
	}
}
