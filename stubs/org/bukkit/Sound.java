// Stand-in for the Bukkit 1.12 server: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ENTITY_LIGHTNING_THUNDER, ENTITY_PLAYER_HURT
}
