// Stand-in for the Bukkit 1.12 server: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
