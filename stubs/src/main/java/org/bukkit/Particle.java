// Stand-in for the Paper server's Particle: a few of its constants.
package org.bukkit;

public enum Particle {
    FLAME, HEART, CLOUD
}
