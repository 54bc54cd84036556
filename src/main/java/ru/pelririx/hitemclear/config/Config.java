/*
 * Reads config.yml from the plugin's data folder into fields, falling back to built-in defaults
 * for absent keys, and exposes them through getters. init must run before any getter is used:
 * until then the numbers are 0 and the text, offset and action lists are null. Calling init again
 * rereads the file and rebuilds every field. getCustomDespawnTimes returns the map field itself,
 * so init refills the same map the callers hold.
 */
package ru.pelririx.hitemclear.config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Config {

    private final JavaPlugin plugin;
    private int settingsDeleteDefault;
    private int settingsStartTimer;
    private int settingsUpdateTimer;
    private String hologramText;
    private Vector hologramOffset;
    private List<String> actionsItemDrop;
    private List<String> actionsItemDelete;
    private List<String> actionsTimerTask;
    /**
     * Per-material override of the countdown start value. Materials not listed here use
     * settingsDeleteDefault in ItemSpawn.
     */
    private final Map<Material, Integer> customDespawnTimes = new HashMap<>();

    public Config(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void init() {
        // Reload starts from an empty map, so a material taken out of settings.delete falls back.
        customDespawnTimes.clear();
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        settingsDeleteDefault = config.getInt("settings.delete-def", 180);
        // Both values are tick counts for the scheduler in ItemSpawn: the delay before the
        // countdown starts (default 40) and the period between countdown steps (default 20).
        settingsStartTimer = config.getInt("settings.start-timer", 40);
        settingsUpdateTimer = config.getInt("settings.update-timer", 20);
        hologramText = config.getString("settings.hologram.text", "#FB9C08🔥 &n%time%&r #FB9C08сек &7(x%count%)");
        // Added to the item's location to place the hologram, by default 0.5 blocks above it.
        hologramOffset = new Vector(
            config.getDouble("settings.hologram.x", 0),
            config.getDouble("settings.hologram.y", 0.5),
            config.getDouble("settings.hologram.z", 0)
        );

        // Missing paths give empty lists, so an absent action section runs nothing.
        actionsItemDrop = config.getStringList("actions.itemDrop");
        actionsItemDelete = config.getStringList("actions.itemDelete");
        actionsTimerTask = config.getStringList("actions.timerTask");

        if (config.contains("settings.delete")) {
            // Only direct children are read. Each key is upper-cased, so "stone: 30" maps STONE to
            // 30. Names that are not a Material make valueOf throw and are skipped without a
            // message.
            config.getConfigurationSection("settings.delete").getKeys(false).forEach(key -> {
                try {
                    customDespawnTimes.put(Material.valueOf(key.toUpperCase()), config.getInt("settings.delete." + key));
                } catch (IllegalArgumentException ignored) {}
            });
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public int getSettingsDeleteDefault() {
        return settingsDeleteDefault;
    }

    public int getSettingsStartTimer() {
        return settingsStartTimer;
    }

    public int getSettingsUpdateTimer() {
        return settingsUpdateTimer;
    }

    public String getHologramText() {
        return hologramText;
    }

    public Vector getHologramOffset() {
        return hologramOffset;
    }

    public List<String> getActionsItemDrop() {
        return actionsItemDrop;
    }

    public List<String> getActionsItemDelete() {
        return actionsItemDelete;
    }

    public List<String> getActionsTimerTask() {
        return actionsTimerTask;
    }

    public Map<Material, Integer> getCustomDespawnTimes() {
        return customDespawnTimes;
    }
}
