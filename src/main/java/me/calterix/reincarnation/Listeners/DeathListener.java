/*
 * When a player with the reincarnation.dead permission dies and is not already marked dead,
 * registers them as dead at their death location, clears their drops unless config allows
 * dropping, and plays the death effects. RespawnListener later reads the location the dead manager
 * holds for them.
 */
package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Animations.Animations;
import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
       Player player = e.getEntity();
       if (player.hasPermission("reincarnation.dead")) {
           // Skipping players already marked dead keeps initiateDead from running a second time
           // for them.
           if (!Reincarnation.getInstance().deadManager.isDead(player)) {
               Reincarnation.getInstance().deadManager.initiateDead(player, player.getLocation());
               if (!ConfigUtil.dropItems()) {
                   e.getDrops().clear();
               }
               // Servers whose version string contains "1_8" get the older thunder sound, looked
               // up by name.
               if (!Reincarnation.version.contains("1_8")) {
                   Animations.playPlayerDeathAnimation(player, player.getLocation());
               } else {
                   Animations.playPlayerDeathAnimation_old(player, player.getLocation());
               }
           }
       }
    }
}
