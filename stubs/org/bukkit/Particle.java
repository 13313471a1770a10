// Stand-in for the Bukkit 1.12 server: the particles the plugin spawns.
package org.bukkit;

public enum Particle {
    FLAME, SMOKE_NORMAL, SMOKE_LARGE, DAMAGE_INDICATOR, VILLAGER_ANGRY
}
