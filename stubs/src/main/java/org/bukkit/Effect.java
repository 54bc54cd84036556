// Stand-in for the Paper server's Effect: a few of its constants.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES, ENDER_SIGNAL, SMOKE
}
