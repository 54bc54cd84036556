// Stand-in for the Paper server's Listener.
package org.bukkit.event;

public interface Listener {}
