// Stand-in for the Bukkit 1.12 server: an event the server hands to the plugins' handlers. The
// cancelled flag, which Bukkit gives its Cancellable events, is kept here for all of them.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
