// Stand-in for WorldGuard's plugin class, so that a plugin named WorldGuard can be loaded on the
// stand-in server; it does nothing.
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
