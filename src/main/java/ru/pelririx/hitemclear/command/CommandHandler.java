/*
 * Handles the /hitemclear command and its tab completion, gated by the hitemclear.admin
 * permission. The only subcommand, reload, re-runs Config.init; no arguments or any other argument
 * prints a three-line help block.
 */
package ru.pelririx.hitemclear.command;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.pelririx.hitemclear.config.Config;

public class CommandHandler implements CommandExecutor, TabCompleter {

    private final Config config;

    public CommandHandler(Config config) {
        this.config = config;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        if (!sender.hasPermission("hitemclear.admin")) {
            sender.sendMessage("§7[§x§F§B§9§C§0§8hItemClear§7] §fУ вас §x§F§B§9§C§0§8нет §fправа §x§F§B§9§C§0§8hitemclear.admin");
            // Returning false also makes Bukkit send the command's usage text after the denial
            // message.
            return false;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lower-casing lets "RELOAD" and "Reload" match too.
        String subCommand = args[0].toLowerCase();
        switch (subCommand) {
            case "reload":
                config.init();
                sender.sendMessage("§7[§x§F§B§9§C§0§8hItemClear§7] §fКонфиг §x§F§B§9§C§0§8успешно§f перезагружен!");
                break;

            default:
                sendHelp(sender);
                break;
        }
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("§x§F§B§9§C§0§8╔");
        sender.sendMessage("§x§F§B§9§C§0§8╠ §f/hitemclear §x§F§B§9§C§0§8reload §8| §fПерезагрузить §x§F§B§9§C§0§8конфиг");
        sender.sendMessage("§x§F§B§9§C§0§8╚");
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Suggestions are filtered case-insensitively by prefix, so "RE" still offers "reload".
        if (args.length == 1) {
            return Stream.of("reload")
                    .filter(s -> s.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        // An empty list rather than null stops Bukkit from suggesting player names for later
        // arguments.
        return new ArrayList<>();
    }
}
