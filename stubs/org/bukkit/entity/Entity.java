// Stand-in for the Bukkit 1.12 server: an entity with an id and a location in the world.
package org.bukkit.entity;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final World world;
    private Location location;
    private boolean invulnerable;

    public Entity(World world, Location location) {
        this.world = world;
        this.location = location.clone();
    }

    public int getEntityId() {
        return id;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location target) {
        location = target.clone();
        // Always succeeds here; Bukkit returns false when a teleport fails, as for an entity
        // carrying passengers.
        return true;
    }

    public void remove() {
        world.entities.remove(this);
        System.out.println("removed " + this);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void playEffect(EntityEffect effect) {
        System.out.println(this + " plays " + effect);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id;
    }
}
