// Stand-in for the Paper server's Sound: a few of its constants.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ITEM_PICKUP, BLOCK_NOTE_BLOCK_PLING
}
