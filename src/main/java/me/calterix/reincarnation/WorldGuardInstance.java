/*
 * Looks up the WorldGuard plugin by name and returns it. It returns null when WorldGuard is absent
 * or the registered plugin is not a WorldGuardPlugin, so callers must handle null.
 */
package me.calterix.reincarnation;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class WorldGuardInstance {

    public WorldGuardPlugin getWorldGuard() {
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

        try {
            if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
                return null;
            }
        } catch (Exception e) {
            System.out.print("[Reincarnation] WorldGuard is not loaded! Disabling WorldGuard spawns for this plugin...");
        }
        return (WorldGuardPlugin) plugin;
    }
}
