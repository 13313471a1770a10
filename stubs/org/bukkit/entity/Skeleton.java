// Stand-in for the Bukkit 1.12 server: a skeleton, a monster.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Skeleton extends Monster {

    public Skeleton(World world, Location location) {
        super(world, location);
    }
}
