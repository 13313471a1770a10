/*
 * When a dead player quits, removes them from the dead registry and puts them back in survival
 * mode. That way they return as an ordinary player instead of a spectator with no tracked state.
 */
package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Reincarnation;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveListener implements Listener {
    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if (Reincarnation.getInstance().deadManager.isDead(player)) {
            Reincarnation.getInstance().deadManager.removeDead(player);
            player.setGameMode(GameMode.SURVIVAL);
        }
    }
}
