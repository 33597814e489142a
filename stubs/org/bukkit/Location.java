// Stands in for the server API's Location: a point in a world and a look direction.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private double x, y, z;
	private Vector direction = new Vector(1, 0, 0);
	
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld() {
		return world;
	}
	
	public Location clone() {
		Location copy = new Location(world, x, y, z);
		copy.direction = direction;
		return copy;
	}
	
	public Location add(Vector v) {
		x += v.getX();
		y += v.getY();
		z += v.getZ();
		return this;
	}
	
	/**
	 * Unlike the server API, this and distance don't throw for different worlds.
	 */
	public Location subtract(Location l) {
		x -= l.x;
		y -= l.y;
		z -= l.z;
		return this;
	}
	
	public Vector toVector() {
		return new Vector(x, y, z);
	}
	
	public Vector getDirection() {
		double length = Math.hypot(Math.hypot(direction.getX(), direction.getY()), direction.getZ());
		return new Vector(direction.getX() / length, direction.getY() / length, direction.getZ() / length);
	}
	
	public void setDirection(Vector direction) {
		this.direction = direction;
	}
	
	public double distance(Location l) {
		return Math.hypot(Math.hypot(x - l.x, y - l.y), z - l.z);
	}
	
	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
	}
}
