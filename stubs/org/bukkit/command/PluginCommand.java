// Stand-in for the Bukkit 1.12 server: a command from a plugin's plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Calls the executor directly, without Bukkit's permission check, enabled check or usage
        // message on false.
        return executor.onCommand(sender, this, label, args);
    }
}
