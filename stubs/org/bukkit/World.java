// Stand-in for the Bukkit 1.12 server: a flat world, GRASS below y 64 and AIR from 64 up, that
// keeps every block it has handed out and the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Skeleton;

public class World {
    public final Map<String, Block> blocks = new LinkedHashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /**
     * Only skeletons are spawned here.
     */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity = type.cast(new Skeleton(this, location));
        entities.add(entity);
        System.out.println("spawned " + entity + " at " + location);
        return entity;
    }

    public void strikeLightning(Location location) {
        System.out.println("lightning strikes at " + location);
    }

    public void strikeLightningEffect(Location location) {
        System.out.println("lightning effect at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("particles " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + location);
    }
}
