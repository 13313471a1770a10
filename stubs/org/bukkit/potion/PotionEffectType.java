// Stand-in for the Bukkit 1.12 server: the potion effect types the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW
}
