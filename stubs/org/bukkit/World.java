// Stands in for the server API's World: the entities in it and a ray test against them.
package org.bukkit;

import java.util.*;
import java.util.function.Predicate;

import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
	private final List<Entity> entities = new ArrayList<>();
	
	public List<Entity> getEntities() {
		return entities;
	}
	
	// The nearest entity passing the filter whose box (0.6 wide, 1.8 tall) the ray crosses
	public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, Predicate<Entity> filter) {
		Entity nearest = null;
		double nearestDistance = maxDistance;
		double[] step = {direction.getX(), direction.getY(), direction.getZ()};
		for (Entity entity : entities) {
			Vector feet = entity.getLocation().clone().subtract(start).toVector();
			double[] low = {feet.getX() - 0.3, feet.getY(), feet.getZ() - 0.3};
			double enter = 0, leave = nearestDistance;
			// Where the ray crosses the box's faces on each axis (infinite for a zero step)
			for (int i = 0; i < 3; i++) {
				double a = low[i] / step[i], b = (low[i] + (i == 1 ? 1.8 : 0.6)) / step[i];
				enter = Math.max(enter, Math.min(a, b));
				leave = Math.min(leave, Math.max(a, b));
			}
			if (enter <= leave && filter.test(entity)) {
				nearest = entity;
				nearestDistance = enter;
			}
		}
		return nearest == null ? null : new RayTraceResult(nearest);
	}
}
