// Stand-in for the Paper server's NamespacedKey: a plugin's key, matched as the same object.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {

    public NamespacedKey(JavaPlugin plugin, String key) {}
}
