/*
 * Cancels damage a monster deals to a player when that monster is registered in deadManager, the
 * same registry used to map a clicked skeleton back to its dead player.
 */
package me.calterix.reincarnation.Compatability;

import me.calterix.reincarnation.Reincarnation;

import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener_old implements Listener {
    @EventHandler
    public void onEntityDamager(EntityDamageByEntityEvent e) {
        if (((e.getDamager() instanceof Monster) && (e.getEntity() instanceof Player) && (Reincarnation.getInstance().deadManager.entityIsRegistered(e.getDamager())))) {
            e.setCancelled(true);
        }
    }
}
