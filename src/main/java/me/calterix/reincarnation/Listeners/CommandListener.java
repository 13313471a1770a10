/*
 * Stops every command a dead, non-operator player types and sends them the configured message
 * instead. Cancelling the preprocess event keeps the command from being dispatched at all.
 */
package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        if ((Reincarnation.getInstance().deadManager.isDead(player)) && (!player.isOp())) {
            player.sendMessage(ConfigUtil.noCommandMessage());
            e.setCancelled(true);
        }
    }
}
