package oq.simpletelekinesis.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import oq.simpletelekinesis.SimpleTelekinesis;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	public SimpleTelekinesis pl;
	/**
	 * Loaded files keyed by name without ".yml".
	 */
	public Map<String, FileConfiguration> settingsList = new HashMap<>();
	
	public FileManager(SimpleTelekinesis pl) {
		this.pl = pl;
	}
	
	final String[] pluginConfigNames = {"settings", "messages", "list"};
	
	/**
	 * Use if you have edited any data retrieved locally with the get methods..
	 */
	public void saveLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't save " + name + " as it does not exist locally!");
			return;
		}
		try {
			settingsList.get(name).save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Use if you would like to overwrite with some other data
	 */
	public void saveData(String name, FileConfiguration newData) {
		try {
			newData.save(new File(pl.getDataFolder(), name + ".yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Use to quickly get data that has been fetched from disk and exists locally.
	 */
	public FileConfiguration getLocalData(String name) {
		if (!settingsList.containsKey(name)) {
			Bukkit.getLogger().info("Can't get " + name + " as it does not exist locally!");
			// Returns null for names that have not been loaded.
			return null;
		}
		return settingsList.get(name);
	}
	
	/**
	 * Gets data from specified disk location rather than from internal settingsList.
	 */
	public FileConfiguration getConcreteData(String name) {
		// Reads from disk each call and leaves settingsList unchanged.
		return initDataFrom(name);
	}
	
	/**
	 * Loads the named file, creating it from the bundled resource with its defaults if one exists.
	 */
	public FileConfiguration initDataFrom(String name) {
		File dataFile = new File(pl.getDataFolder(), name + ".yml");
		YamlConfiguration configuration = YamlConfiguration.loadConfiguration(dataFile);
		// Without a bundled resource, whatever is on disk is returned with no defaults.
		InputStream resource = pl.getResource(name + ".yml");
		if (resource == null) {
			return configuration;	
		}
		// The bundled file is copied only when missing, so edits on disk are kept.
		if (!dataFile.exists()) pl.saveResource(name + ".yml", false);
		configuration = YamlConfiguration.loadConfiguration(dataFile);
		
		Reader defConfigStream = null;
		try {
			defConfigStream = new InputStreamReader(resource, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        configuration.setDefaults(defConfig);
	        // Keys missing on disk are filled from the bundled copy; the save in
	        // reloadAllSettingsData then writes them out.
	        configuration.options().copyDefaults(true);
		}
		return configuration;
	}
	
	/**
	 * Will erase unsaved changes! Commit changes before using!
	 */
	public void reloadAllSettingsData() {
		for (String name : pluginConfigNames) {
			FileConfiguration data = initDataFrom(name);
			settingsList.put(name, data);
			saveLocalData(name);
		}
		// msgConfig and settings hold references to the old objects until this runs.
		updateShortCuts();
	}
	
	/**
	 * Update references to file configurations.
	 */
	private void updateShortCuts() {
		pl.msgConfig = getLocalData("messages");
		pl.settings = getLocalData("settings");
	}
}
