package me.calterix.reincarnation;

import me.calterix.reincarnation.Commands.AdminCommands;
import me.calterix.reincarnation.Compatability.EntityListener_old;
import me.calterix.reincarnation.Items.Necromancer;
import me.calterix.reincarnation.Listeners.CommandListener;
import me.calterix.reincarnation.Listeners.DeathListener;
import me.calterix.reincarnation.Listeners.DropListener;
import me.calterix.reincarnation.Listeners.EntityInteractEvent;
import me.calterix.reincarnation.Listeners.InteractEntityEvent;
import me.calterix.reincarnation.Listeners.LeaveListener;
import me.calterix.reincarnation.Listeners.RespawnListener;
import me.calterix.reincarnation.Manager.Manager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. Enabling it joins the listeners, the command and the summoner recipe to
 * the dead-player manager.
 */
public class Reincarnation extends JavaPlugin {

    private static Reincarnation plugin;

    /**
     * The server's implementation package segment, such as v1_12_R1.
     */
    public static String version;

    public Manager deadManager;

    /**
     * The enabled plugin.
     */
    public static Reincarnation getInstance() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        saveDefaultConfig();
        deadManager = new Manager();
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.registerEvents(new DeathListener(), this);
        pluginManager.registerEvents(new RespawnListener(), this);
        pluginManager.registerEvents(new LeaveListener(), this);
        pluginManager.registerEvents(new CommandListener(), this);
        pluginManager.registerEvents(new DropListener(), this);
        // The summoner item handler goes first, so the item is used up before the bare-hand one runs.
        pluginManager.registerEvents(new InteractEntityEvent(), this);
        pluginManager.registerEvents(new EntityInteractEvent(), this);
        pluginManager.registerEvents(new EntityListener_old(), this);
        getCommand("reincarnate").setExecutor(new AdminCommands());
        Necromancer.registerItemRecipe();
    }

    @Override
    public void onDisable() {
        deadManager.clearAll();
    }
}
