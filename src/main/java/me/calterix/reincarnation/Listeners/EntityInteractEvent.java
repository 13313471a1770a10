package me.calterix.reincarnation.Listeners;

import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.Gravestone;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class EntityInteractEvent implements Listener {

    @EventHandler
    public void onEntityInteract(PlayerInteractEntityEvent e) {
        if(e.getRightClicked() instanceof Skeleton) {
            Entity skeleton = e.getRightClicked();
            // Every registered skeleton has its click cancelled, even when the clicker is dead or
            // nobody is reincarnated.
            if(Reincarnation.getInstance().deadManager.entityIsRegistered(skeleton)) {
                // If this player isn't dead and is interacting with a currently dead player's skeleton
                if(!Reincarnation.getInstance().deadManager.isDead(e.getPlayer())) {
                    // Obtain associated player and check if they are dead
                    Player dead = Reincarnation.getInstance().deadManager.getPlayerByEntity(skeleton);
                    if(Reincarnation.getInstance().deadManager.isDead(dead)) {
                        // Obtain dead player's gravestone
                        Gravestone gravestone = Reincarnation.getInstance().deadManager.getGravestone(dead);
                        // The skeleton must also be registered on this dead player's own
                        // gravestone; being registered with the manager is not enough on its own.
                        if(gravestone.entityIsRegistered(skeleton)) {
                            // The living clicker is passed first and the dead owner second.
                            Reincarnation.getInstance().deadManager.reincarnatePlayer(e.getPlayer(),dead);
                        }
                    }
                }
                // Cancel the event if a registered entity is clicked
                e.setCancelled(true);
            }
        }
    }
}
