// Stand-in for the Bukkit 1.12 server: skull kinds in the server's order, so a player head is 3.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER
}
