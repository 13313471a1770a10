// Stand-in for the Bukkit 1.12 server: a part of the 1.12 Material constants, the ones the plugin,
// its config.yml and a console session use.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, MOSSY_COBBLESTONE, SMOOTH_BRICK, RED_ROSE, YELLOW_FLOWER,
    TORCH, SIGN_POST, WALL_SIGN, COBBLESTONE_STAIRS, SKULL_ITEM, BONE, ARROW, ROTTEN_FLESH, DIAMOND,
    GOLD_INGOT, IRON_INGOT, EMERALD, NETHER_STAR, GHAST_TEAR, BREAD, IRON_SWORD
}
