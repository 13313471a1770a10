// Stand-in for the Bukkit 1.12 server: a scheduled task and the tick it runs next.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    final int id;
    final Plugin plugin;
    final Runnable body;
    long nextRun;
    final long period;

    BukkitTask(int id, Plugin plugin, Runnable body, long nextRun, long period) {
        this.id = id;
        this.plugin = plugin;
        this.body = body;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return id;
    }
}
