// Stand-in for the Paper server's Material: a few of its constants.
package org.bukkit;

public enum Material {
    DIAMOND, STONE, DIRT, COBBLESTONE
}
