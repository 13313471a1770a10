/*
 * Sends a dead player back to the location the dead manager holds for them and makes them a
 * spectator. DeathListener records that location at the moment of death.
 */
package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Reincarnation;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RespawnListener implements Listener {
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        if (Reincarnation.getInstance().deadManager.isDead(player)) {
            e.setRespawnLocation(Reincarnation.getInstance().deadManager.getPlayerLocation(player));
            player.setGameMode(GameMode.SPECTATOR);
        }
    }
}
