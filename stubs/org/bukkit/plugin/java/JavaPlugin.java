// Stands in for the server API's JavaPlugin: its data folder and bundled files.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.command.*;

public class JavaPlugin {
	private File dataFolder;
	
	// The server's part: plugins/<name>/
	public void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}
	
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// An existing file is kept silently here; the server API also logs a warning.
		if (file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getResource(name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void onEnable() {
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}
}
