/*
 * Base for the plug-in's commands: a subclass fills in name, usage, argument count and aliases,
 * and implements execute.
 */
package oq.simpletelekinesis.abstracts;

import java.util.HashSet;
import java.util.Set;

import oq.simpletelekinesis.SimpleTelekinesis;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class PluginCommand {
	public SimpleTelekinesis pl;
	public String name;
	public String usage;
	public int correctArgs;
	public Set<String> aliases = new HashSet<>();
	
	public PluginCommand(SimpleTelekinesis pl) {
		this.pl = pl;
	}
	
	public abstract void execute(CommandSender sender, Command cmd, String commandLabel, String[] args);
	
	/**
	 * Returns whether the sender holds the permission; with notify set, a refused sender is also
	 * sent the formatted refusal message.
	 */
	public boolean hasPermission(CommandSender sender, String permission, boolean notify) {
		if (sender.hasPermission(permission)) return true;
		if (notify) sender.sendMessage(pl.utils.format("You don't have permission to do this!"));
		return false;
	}
}
