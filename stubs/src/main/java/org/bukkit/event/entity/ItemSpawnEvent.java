// Stand-in for the Paper server's ItemSpawnEvent: an item dropped into the world.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemSpawnEvent {

    private final Item entity;

    public ItemSpawnEvent(Item entity) {
        this.entity = entity;
    }

    public Item getEntity() {
        return entity;
    }
}
