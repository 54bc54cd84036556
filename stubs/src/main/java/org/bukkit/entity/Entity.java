// Stand-in for the Paper server's Entity: a thing with a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.StandInServer;
import org.bukkit.World;

public class Entity {

    private static int count;
    private final String id = getClass().getSimpleName() + "#" + ++count;
    private Location location;
    private boolean dead;

    // A copy, since Location.add changes the location it is called on.
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !dead;
    }

    public void remove() {
        if (!dead) {
            dead = true;
            getWorld().entities.remove(this);
            StandInServer.print("removed " + this);
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
