// Stand-in for the Bukkit 1.12 server: the game modes the plugin sets.
package org.bukkit;

public enum GameMode {
    SURVIVAL, SPECTATOR
}
