/*
 * Lets a living player reincarnate a dead one by right-clicking the skeleton registered to that
 * player while holding the summoner item, which uses up one item on success. The item is matched
 * by material and exact display name from config. Servers whose version contains "1_8" read
 * getItemInHand, and others read the main hand. Any skeleton click by a dead player is cancelled,
 * as is any click with the summoner item, whether or not a reincarnation happens.
 */
package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Items.Necromancer;
import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class InteractEntityEvent implements Listener {
    @EventHandler
    public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent e) {
        if (e.getRightClicked() instanceof Skeleton) {
            if (!Reincarnation.getInstance().deadManager.isDead(e.getPlayer())) {
                if (!Reincarnation.version.contains("1_8")) {
                    // The material is checked first, so getItemMeta is only called once the held
                    // item has the summoner material.
                    if ((e.getPlayer().getInventory().getItemInMainHand().getType().equals(ConfigUtil.summonerItemMaterial())) && (ConfigUtil.summonerName().equals(e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName()))) {
                        if (Reincarnation.getInstance().deadManager.entityIsRegistered(e.getRightClicked())) {
                            // The dead state is checked again because the player mapped to this
                            // skeleton may no longer be dead.
                            Player dead = Reincarnation.getInstance().deadManager.getPlayerByEntity(e.getRightClicked());
                            if (Reincarnation.getInstance().deadManager.isDead(dead)) {
                                Reincarnation.getInstance().deadManager.reincarnatePlayer(e.getPlayer(), dead);
                                // One item is removed only after reincarnatePlayer returns.
                                Necromancer.removeOneNecro(e.getPlayer().getInventory().getItemInMainHand());
                            }
                        }
                        // Cancels the click even when the skeleton is not registered, so using the
                        // summoner on any skeleton never reaches normal interaction.
                        e.setCancelled(true);
                    }
                } else {
                    if ((e.getPlayer().getInventory().getItemInHand().getType().equals(ConfigUtil.summonerItemMaterial())) && (ConfigUtil.summonerName().equals(e.getPlayer().getInventory().getItemInHand().getItemMeta().getDisplayName()))) {
                        if (Reincarnation.getInstance().deadManager.entityIsRegistered(e.getRightClicked())) {
                            Player dead = Reincarnation.getInstance().deadManager.getPlayerByEntity(e.getRightClicked());
                            if (Reincarnation.getInstance().deadManager.isDead(dead)) {
                                Reincarnation.getInstance().deadManager.reincarnatePlayer(e.getPlayer(), dead);
                                Necromancer.removeOneNecro(e.getPlayer().getInventory().getItemInHand());
                            }
                        }
                        e.setCancelled(true);
                    }
                }
            } else {
                // Dead players cannot interact with any skeleton.
                e.setCancelled(true);
            }
        }
    }
}
