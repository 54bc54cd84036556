// Stand-in for the Paper server's ArmorStand: its custom name is printed when set.
package org.bukkit.entity;

import org.bukkit.StandInServer;
import org.bukkit.persistence.PersistentDataContainer;

public class ArmorStand extends Entity {

    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    /**
     * These setters change nothing here, unlike on a Paper armor stand.
     */
    public void setVisible(boolean visible) {}

    public void setGravity(boolean gravity) {}

    public void setCustomNameVisible(boolean visible) {}

    public void setMarker(boolean marker) {}

    public void setCustomName(String name) {
        StandInServer.print(this + " named " + name);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }
}
