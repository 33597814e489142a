// Stands in for the server API's Player: what it is told and shown is printed.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	
	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}
	
	public void addPermission(String node) {
		permissions.add(node);
	}
	
	@Override
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}
	
	@Override
	public void sendMessage(String message) {
		System.out.println(name + " < " + message);
	}
	
	/**
	 * Ignores the count, which on the server sets how many particles show.
	 */
	public void spawnParticle(Particle particle, Location location, int count) {
		System.out.println(name + " sees " + particle + " at " + location);
	}
}
