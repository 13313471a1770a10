// Stand-in for the Bukkit 1.12 server: runs tasks when the server ticks (20 a second), never
// inside the call that schedules them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /**
     * First run after delay ticks (at least one), then every period ticks.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable body, long delay, long period) {
        BukkitTask task = new BukkitTask(nextId++, plugin, body, currentTick + Math.max(1, delay), period);
        tasks.put(task.id, task);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable body, long delay) {
        return runTaskTimer(plugin, body, delay, 0);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks.values())) {
            if (task.nextRun > currentTick || !tasks.containsKey(task.id)) {
                continue;
            }
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                tasks.remove(task.id);
            }
            try {
                task.body.run();
            } catch (Throwable e) {
                Bukkit.getServer().warn(task.plugin, "task " + task.id, e);
            }
        }
    }
}
