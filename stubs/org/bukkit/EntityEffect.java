// Stand-in for the Bukkit 1.12 server: the entity effects the plugin plays.
package org.bukkit;

public enum EntityEffect {
    VILLAGER_HAPPY
}
