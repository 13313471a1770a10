// Stand-in for the Bukkit 1.12 server: a task body.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
