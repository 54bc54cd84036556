// Stand-in for the Paper server's plugin command: a plugin.yml command with its executor and completer.
package org.bukkit.command;

public class Command {

    public final String usage;
    public CommandExecutor executor;
    public TabCompleter tabCompleter;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
