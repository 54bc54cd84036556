// Stand-in for the Paper server's start: loads plugins/, ticks 20 times a second, runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    public static PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void print(String line) {
        out.println(line);
    }

    public static void main(String[] args) throws Exception {
        List<ClassLoader> plugins = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            plugins.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        start(new File("."), plugins.toArray(new ClassLoader[0]));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    console(line);
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.WARNING, line, e);
                }
                if (line.equals("stop")) return;
            }
            tick(1);
            Thread.sleep(50);
        }
    }

    // A fresh server in the folder, with PlaceholderAPI and each plugin whose plugin.yml the loader holds.
    @SuppressWarnings("unchecked")
    public static void start(File folder, ClassLoader... plugins) throws Exception {
        Bukkit.players.clear();
        Bukkit.world = new World();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.pluginManager.plugins.put("PlaceholderAPI", new JavaPlugin());
        for (ClassLoader loader : plugins) {
            Map<String, Object> description;
            try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            String name = (String) description.get("name");
            plugin.dataFolder = new File(folder, "plugins/" + name);
            ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()))
                .forEach((command, keys) -> plugin.commands.put(command, new Command(String.valueOf(keys.get("usage")))));
            Bukkit.pluginManager.plugins.put(name, plugin);
            // Only onEnable runs; Paper calls onLoad first and orders plugins by their declared
            // dependencies.
            plugin.onEnable();
            print("enabled " + name);
        }
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.scheduler.tick();
        }
    }

    // The console's own commands stand for what players and the world do; other lines are server commands.
    public static void console(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> {
                Bukkit.players.put(words[1], new Player(words[1]));
                print(words[1] + " joined");
            }
            case "drop" -> {
                ItemStack stack = new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                Item item = Bukkit.world.add(new Item(stack), new Location(Bukkit.world, 0.5, 64, 0.5), entity -> {});
                // The event fires after the item is already in the world, and its outcome is
                // ignored, whereas Paper fires it before adding and keeps a cancelled item out.
                Bukkit.pluginManager.callEvent(new ItemSpawnEvent(item));
            }
            case "stop" -> stop();
            case "kill" -> Bukkit.world.getEntitiesByClass(Item.class).forEach(Entity::remove);
            case "as" -> Bukkit.dispatchCommand(Bukkit.players.get(words[1]), words[2]);
            case "complete" -> {
                String[] typed = line.substring("complete ".length()).split(" ", -1);
                Command command = Bukkit.command(typed[0]);
                print("completions: " + command.tabCompleter
                    .onTabComplete(Bukkit.getConsoleSender(), command, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            }
            default -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }

    public static void stop() {
        // Plugins are disabled without cancelling their scheduled tasks or unregistering
        // listeners, unlike Paper, which does both for a disabled plugin.
        Bukkit.pluginManager.plugins.values().forEach(JavaPlugin::onDisable);
    }
}
