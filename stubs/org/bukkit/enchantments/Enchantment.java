// Stand-in for the Bukkit 1.12 server: the enchantments the plugin adds.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL
}
