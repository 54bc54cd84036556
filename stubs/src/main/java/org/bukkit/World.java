// Stand-in for the Paper server's World: its entities, and the sounds, particles and effects played in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;

public class World {

    public final List<Entity> entities = new ArrayList<>();

    public void playEffect(Location location, Effect effect, int data) {
        StandInServer.print("effect " + effect + " at " + location + ", data " + data);
    }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double speed) {
        StandInServer.print("particle " + particle + " at " + location + ", count " + count
            + ", offset " + dx + " " + dy + " " + dz + ", speed " + speed);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        StandInServer.print("sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }

    /**
     * No spawn event fires here, unlike Paper, where spawning an entity calls spawn events that
     * listeners can cancel.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> setup) {
        try {
            return add(type.getConstructor().newInstance(), location, setup);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // The setup runs before the entity is in the world.
    public <T extends Entity> T add(T entity, Location location, Consumer<? super T> setup) {
        entity.teleport(location);
        setup.accept(entity);
        entities.add(entity);
        StandInServer.print("spawned " + entity + " at " + location);
        return entity;
    }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
