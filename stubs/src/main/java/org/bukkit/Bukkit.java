// Stand-in for the Paper server's Bukkit facade: the state of the one stand-in server.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static final Map<String, Player> players = new LinkedHashMap<>();
    static World world;
    static PluginManager pluginManager;
    static BukkitScheduler scheduler;
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static final Logger logger = Logger.getLogger("Server");

    static {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StandInServer.print("[" + record.getLevel() + "] " + record.getMessage()
                    + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static List<World> getWorlds() {
        // One world only, unlike Paper, which lists every loaded world.
        return List.of(world);
    }

    // Runs a plugin.yml command; its usage line follows when the executor returns false.
    public static void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage);
        }
    }

    /**
     * Only plugin.yml names are found, lowercased; Paper also resolves aliases and namespaced
     * forms such as plugin:command.
     */
    static Command command(String name) {
        return pluginManager.plugins.values().stream()
            .map(plugin -> plugin.getCommand(name.toLowerCase()))
            .filter(Objects::nonNull)
            .findFirst().orElse(null);
    }
}
