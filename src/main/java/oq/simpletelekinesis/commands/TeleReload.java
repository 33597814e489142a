/*
 * Command that, for a sender holding telekinesis.reload, has the file manager reload every
 * settings file and then confirms it.
 */
package oq.simpletelekinesis.commands;

import oq.simpletelekinesis.SimpleTelekinesis;
import oq.simpletelekinesis.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TeleReload extends PluginCommand {
	public TeleReload(SimpleTelekinesis pl) {
		super(pl);
		name = "telereload";
		usage = "/telereload";
		correctArgs = 0;
	}
	
	@Override
	public void execute(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// hasPermission has already told a refused sender why, so this just returns.
		if (!hasPermission(sender, "telekinesis.reload", true)) return;
		pl.fileManager.reloadAllSettingsData();
		sender.sendMessage(pl.utils.format("Reloaded all files!"));
	}
}
