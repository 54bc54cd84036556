/*
 * Enabling writes the default config.yml if none exists, builds one Config, and shares it with the
 * hitemclear command's executor and tab completer. The same Config goes to the item spawn
 * listener, along with an ActionExecutor that reads it. Disabling uses the hologram key made here
 * to find and remove tagged armor stands in every loaded world.
 */
package ru.pelririx.hitemclear;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

import ru.pelririx.hitemclear.actions.ActionExecutor;
import ru.pelririx.hitemclear.command.CommandHandler;
import ru.pelririx.hitemclear.config.Config;
import ru.pelririx.hitemclear.listener.ItemSpawn;

public class Main extends JavaPlugin {

    private NamespacedKey hologramKey;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        hologramKey = new NamespacedKey(this, "hologram");
        Config config = new Config(this);
        config.init();

        CommandHandler commandHandler = new CommandHandler(config);
        // getCommand gives null when plugin.yml declares no hitemclear command, so these calls
        // need that declaration.
        getCommand("hitemclear").setExecutor(commandHandler);
        getCommand("hitemclear").setTabCompleter(commandHandler);
        Bukkit.getPluginManager().registerEvents(new ItemSpawn(this, config, new ActionExecutor(config)), this);
    }

    @Override
    public void onDisable() {
        // The countdown tasks stop with the plugin, so their holograms would stay behind.
        for (World world : Bukkit.getWorlds()) {
            for (ArmorStand stand : world.getEntitiesByClass(ArmorStand.class)) {
                // Untagged armor stands and the dropped items themselves are left in place, as the
                // stop test in PluginTest checks.
                if (stand.getPersistentDataContainer().has(hologramKey, PersistentDataType.BYTE)) {
                    stand.remove();
                }
            }
        }
    }

    public NamespacedKey getHologramKey() {
        return hologramKey;
    }
}
