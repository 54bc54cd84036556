/*
 * Runs configured action strings, each a bracketed type tag followed by its content, against every
 * online player or a given location. execute splits each string into tag and content, looks up a
 * handler lambda in the static ActionFactory map, and the handler calls one of the public or
 * private effect methods here. Text actions pass each player's copy through formatWithPlaceholders
 * before building Adventure components. Boss bars are the only stateful action: activeBossBars
 * holds the current bar per player so that a new bar replaces the old one and a scheduled task
 * hides it later.
 */
package ru.pelririx.hitemclear.actions;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.pelririx.hitemclear.config.Config;
import ru.pelririx.hitemclear.utils.HexSupport;

public class ActionExecutor {

    private final Config config;
    /**
     * Holds at most one bar per player UUID, the one most recently shown by sendBossBar; entries
     * are removed by that bar's own delayed task.
     */
    private final Map<UUID, BossBar> activeBossBars = new HashMap<>();

    /**
     * Matches the first {HoverText:cmd ..., text: ...} block non-greedily; for example
     * "{HoverText:cmd /spawn, text: Click}" yields group 1 "/spawn" and group 2 "Click".
     */
    private static final Pattern HOVER_PATTERN = Pattern.compile("\\{HoverText:cmd (.*?), text: (.*?)}");

    private static final LegacyComponentSerializer SERIALIZER = LegacyComponentSerializer.legacySection();

    public ActionExecutor(Config config) {
        this.config = config;
    }

    /**
     * Actions run in list order, and an unknown tag only logs a warning, so later actions still
     * run.
     */
    public void execute(List<String> actions, Location location) {
        for (String action : actions) {
            String type = action.split(" ", 2)[0];
            // "[SOUND] ENTITY_ITEM_PICKUP:0.5:2" gives type "[SOUND]" and content
            // "ENTITY_ITEM_PICKUP:0.5:2"; a bare "[TITLE]" gives empty content.
            String actionContent = action.length() > type.length() ? action.substring(type.length()).trim() : "";
            Action actionHandler = ActionFactory.getAction(type);
            if (actionHandler != null) {
                actionHandler.execute(this, actionContent, location, config);
            } else {
                Bukkit.getLogger().warning("Неизвестный тип действия: " + action);
            }
        }
    }

    public void sendBossBar(String raw) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Placeholders are filled before the split, so a placeholder value that contains ';'
            // moves the later fields.
            String text = formatWithPlaceholders(raw, player);
            // text;duration;color;overlay;progress
            String[] parts = text.split(";", 5); 
            if(parts.length < 2) {
                Bukkit.getLogger().warning("Формат неккоректен, корректный: Текст;Длительность;Цвет;Стиль");
                continue;
            }

            String messageText = parts[0].trim();
            long duration;
            try {
                // The duration is a scheduler delay in server ticks, so "Clear soon;100;RED" shows
                // a red bar for 100 ticks, about five seconds at 20 ticks per second.
                duration = Long.parseLong(parts[1].trim());
            } catch (NumberFormatException e) {
                Bukkit.getLogger().warning("Неверное время действия боссбара: " + parts[1].trim());
                continue;
            }
            BossBar.Color color = parts.length > 2 ? safeValueOfColor(parts[2].trim()) : BossBar.Color.PURPLE;
            BossBar.Overlay overlay = parts.length > 3 ? safeValueOfOverlay(parts[3].trim(), BossBar.Overlay.PROGRESS) : BossBar.Overlay.PROGRESS;
            float progress = parts.length > 4 ? safeParseFloat(parts[4].trim(), 1.0f) : 1.0f;

            BossBar bossBar = BossBar.bossBar(SERIALIZER.deserialize(messageText), progress, color, overlay);

            // Hiding the previous bar first keeps a player from seeing two stacked bars when
            // actions fire close together.
            if(activeBossBars.containsKey(player.getUniqueId())) {
                BossBar existingBar = activeBossBars.get(player.getUniqueId());
                player.hideBossBar(existingBar);
            }

            activeBossBars.put(player.getUniqueId(), bossBar);
            player.showBossBar(bossBar);

            Bukkit.getScheduler().runTaskLater(config.getPlugin(), () -> {
                player.hideBossBar(bossBar);
                // A newer bar may have taken this one's place.
                activeBossBars.remove(player.getUniqueId(), bossBar);
            }, duration);
        }
    }

    /**
     * Only the first hover block is turned into hover and click events; the block is cut out of
     * the visible text, and any later blocks stay as plain text.
     */
    public void broadcastMessage(String raw) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            String text = formatWithPlaceholders(raw, p);
            Matcher matcher = HOVER_PATTERN.matcher(text);
            if (matcher.find()) {
                String command = matcher.group(1);
                String hoverText = matcher.group(2);
                String mainText = text.substring(0, matcher.start()) + text.substring(matcher.end());
                TextComponent component = SERIALIZER.deserialize(mainText)
                        .hoverEvent(HoverEvent.showText(SERIALIZER.deserialize(formatWithPlaceholders(hoverText, p))))
                        .clickEvent(ClickEvent.runCommand(command));
                p.sendMessage(component);
            } else {
                p.sendMessage(SERIALIZER.deserialize(text));
            }
        }
    }

    public void playEffect(Location location, String effect) {
        if (location == null || effect == null || effect.isEmpty()) {
            Bukkit.getLogger().warning("Локация или эффект неизвестны или отсутствуют!");
            return;
        }
        try {
            Effect effectEnum = Effect.valueOf(effect.toUpperCase());
            // Uses the world of the location itself; the effect name is upper-cased, so "smoke"
            // matches SMOKE.
            location.getWorld().playEffect(location, effectEnum, 25);
        } catch (IllegalArgumentException e) {
            Bukkit.getLogger().warning("Неизвестный эффект: " + effect);
        }
    }

    public void playParticle(Location location, String particle) {
        if (location == null || particle == null || particle.isEmpty()) {
            Bukkit.getLogger().warning("Локация или партиклы отсутствуют либо же неизвестны!");
            return;
        }
        try {
            // Spawns 20 particles with a 0.1 spread on each axis and 0.1 extra; unlike effects,
            // the particle name is matched exactly as written.
            location.getWorld().spawnParticle(Particle.valueOf(particle), location, 20, 0.1, 0.1, 0.1, 0.1);
        } catch (IllegalArgumentException e) {
            Bukkit.getLogger().warning("Неизвестный партикл: " + particle);
        }
    }

    private void playSound(Location location, String content) {
        try {
            // Content is NAME:volume:pitch, for example "BLOCK_NOTE_BLOCK_PLING:1:1.5"; missing
            // volume or pitch defaults to 1.0.
            String[] parts = content.split(":");
            Sound sound = Sound.valueOf(parts[0].trim());
            float volume = parts.length > 1 ? Float.parseFloat(parts[1].trim()) : 1.0f;
            float pitch = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 1.0f;
            location.getWorld().playSound(location, sound, volume, pitch);
        } catch (Exception e) {
            Bukkit.getLogger().warning("Неизвестный звук или звуковые параметры: " + content);
        }
    }

    public void handleActionBar(String content) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            sendActionBarToPlayer(p, content);
        }
    }

    private void sendActionBarToPlayer(Player player, String content) {
        content = formatWithPlaceholders(content, player);
        Component component = SERIALIZER.deserialize(content);
        player.sendActionBar(component);
    }


    public void handleTitle(String content) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            sendTitleToPlayer(p, content);
        }
    }

    private void sendTitleToPlayer(Player player, String content) {
        content = formatWithPlaceholders(content, player);
        // Title and subtitle are separated by "&&" after colour translation; with no separator the
        // subtitle is empty.
        String[] parts = content.split("&&");
        String title = parts.length > 0 ? parts[0].trim() : "";
        String subtitle = parts.length > 1 ? parts[1].trim() : "";
        player.showTitle(Title.title(
                SERIALIZER.deserialize(title),
                SERIALIZER.deserialize(subtitle),
                Title.Times.of(Duration.ofMillis(500), Duration.ofMillis(2000), Duration.ofMillis(1000))
        ));
    }

    public void runConsoleCommand(String content) {
        // Runs once as the console, not per player, so the command text gets no placeholder or
        // colour processing.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), content);
    }

    private String formatWithPlaceholders(String text, Player player) {
        // Placeholders are expanded first so that colour codes returned by them are also
        // translated by the next two steps.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI") && player != null) {
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        text = ChatColor.translateAlternateColorCodes('&', text);
        text = HexSupport.format(text);
        return text;
    }

    private static BossBar.Color safeValueOfColor(String name) {
        try {
            return BossBar.Color.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            // Unknown colour names fall back to the same PURPLE used when the field is missing.
            return BossBar.Color.PURPLE; 
        }
    }

    private static BossBar.Overlay safeValueOfOverlay(String name, BossBar.Overlay defaultValue) {
        try {
            return BossBar.Overlay.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    private static float safeParseFloat(String str, float defaultValue) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    interface Action {
        /**
         * Every handler receives the executor, the content after the tag, the action location and
         * the config; each handler uses only the arguments it needs.
         */
        void execute(ActionExecutor executor, String content, Location location, Config config);
    }

    static class ActionFactory {
        /**
         * Keys are stored upper-case, which lets getAction match tags regardless of the case
         * written in the config.
         */
        private static final Map<String, Action> actions = new HashMap<>();

        static {
            actions.put("[PARTICLE]", (executor, content, location, config) -> executor.playParticle(location, content));
            actions.put("[SOUND]", (executor, content, location, config) -> executor.playSound(location, content));
            actions.put("[TITLE]", (executor, content, location, config) -> executor.handleTitle(content));
            actions.put("[ACTIONBAR]", (executor, content, location, config) -> executor.handleActionBar(content));
            actions.put("[CONSOLE]", (executor, content, location, config) -> executor.runConsoleCommand(content));
            actions.put("[BROADCAST]", (executor, content, location, config) -> executor.broadcastMessage(content));
            actions.put("[BOSSBAR]", (executor, content, location, config) -> executor.sendBossBar(content));
            actions.put("[EFFECT]", (executor, content, location, config) -> executor.playEffect(location, content));
        }

        public static Action getAction(String key) {
            // Returns null for unknown tags, and execute logs that case.
            return actions.get(key.toUpperCase());
        }
    }
}
