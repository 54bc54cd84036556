// Stand-in for the Paper server's CommandSender: one who runs commands and reads plain messages.
package org.bukkit.command;

import org.bukkit.StandInServer;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        StandInServer.print("message -> " + name + ": " + message);
    }

    public boolean hasPermission(String permission) {
        return false;
    }
}
