// Stand-in for the Bukkit 1.12 server: the four compass faces.
package org.bukkit.block;

public enum BlockFace {
    NORTH, EAST, SOUTH, WEST
}
