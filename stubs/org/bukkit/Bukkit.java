// Stand-in for the Bukkit 1.12 server: the static entry to the running server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Overwrites any earlier server, unlike Bukkit, which throws UnsupportedOperationException
     * once a server is set.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * The online player of that exact name (any case), else those whose name starts with it.
     */
    public static List<Player> matchPlayer(String name) {
        List<Player> matches = new ArrayList<>();
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                matches.clear();
                matches.add(player);
                break;
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                matches.add(player);
            }
        }
        return matches;
    }

    /**
     * Bukkit picks the prefix match closest in length to the name; this stub takes the first
     * match.
     */
    public static Player getPlayer(String name) {
        List<Player> matches = matchPlayer(name);
        return matches.isEmpty() ? null : matches.get(0);
    }

    public static Player getPlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public static int broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return getOnlinePlayers().size();
    }
}
