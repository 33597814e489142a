// Stands in for the server API's EntityType.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, COW, PIG, ZOMBIE
}
