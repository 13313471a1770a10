// Stand-in for the Bukkit 1.12 server: one flat world, the online players, plugins, recipes and
// the scheduler. Its console is the subclass org.bukkit.craftbukkit.v1_12_R1.CraftServer.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final World world = new World();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server() {
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Returns a copy of the players, unlike CraftServer, which returns an unmodifiable view of its
     * live list.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    /**
     * Logs what a plugin's handler, task or command threw; the server goes on.
     */
    public void warn(Plugin plugin, String what, Throwable error) {
        StackTraceElement[] trace = error.getStackTrace();
        System.out.println("[WARNING] " + what + " of " + plugin.getName() + " threw " + error
                + (trace.length > 0 ? " at " + trace[0] : ""));
    }
}
