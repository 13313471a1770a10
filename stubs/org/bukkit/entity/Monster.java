// Stand-in for the Bukkit 1.12 server: a hostile mob.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Monster extends LivingEntity {

    public Monster(World world, Location location) {
        super(world, location);
    }
}
