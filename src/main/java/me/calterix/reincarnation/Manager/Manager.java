/*
 * Tracks which players are in the dead state and brings them back. A player counts as dead only
 * while both the location map and the gravestone map hold their UUID. initiateDead fills the
 * location, inventory and gravestone maps, and removeDead empties them and deletes the gravestone.
 * reincarnatePlayer revives a player at the death spot with the saved inventory, resetPlayer sends
 * them to world spawn without it, and both end in removeDead.
 */
package me.calterix.reincarnation.Manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.calterix.reincarnation.Animations.Animations;
import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.TitleAPI.TitleAPI;
import me.calterix.reincarnation.Utility.ConfigUtil;
import me.calterix.reincarnation.Utility.Gravestone;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Manager {

    /*
     * Maps a player's UUID to the entity registered for that player, to know if the entity is registered
     */

    public HashMap<UUID, Entity> entities = new HashMap<>();

    /**
     * Inventory contents captured at death, keyed by UUID, and handed back by reincarnatePlayer.
     */
    public HashMap<UUID, ItemStack[]> deadInv = new HashMap<>();

    /**
     * Death location per UUID; reincarnation teleports here, and a sign found on this block is
     * broken.
     */
    private HashMap<UUID, Location> deadPlayers = new HashMap<>();

    private HashMap<UUID, Gravestone> deadInstance = new HashMap<>();


    /**
     * True only when the block has "registered" metadata whose first value, read as a string, is
     * non-empty; values after index 0 are not checked.
     */
    public boolean blockRegistered(Block block) {
        return block.hasMetadata("registered") && !block.getMetadata("registered").get(0).asString().isEmpty();
    }

    public boolean entityIsRegistered(Entity entity){
        return entities.containsValue(entity);
    }

    public Location getSignLocationForPlayer(Player player) {
        return getGravestone(player).getSignLocation();
    }

    /**
     * Returns the player of the first entry whose entity matches; yields null when nothing matches
     * or that player is offline, since Bukkit.getPlayer(UUID) only finds online players.
     */
    public Player getPlayerByEntity(Entity entity) {
        for (Map.Entry<UUID, Entity> entry : entities.entrySet()) {
            if (entry.getValue().equals(entity)) {
                return Bukkit.getPlayer(entry.getKey());
            }
        }
        return null;
    }


    public boolean isDead(Player player) {
        return deadPlayers.containsKey(player.getUniqueId()) && deadInstance.containsKey(player.getUniqueId());

    }

    /**
     * Does nothing for a player already dead or lacking the reincarnation.dead permission, so a
     * second call never replaces the saved location, inventory or gravestone.
     */
    public void initiateDead(Player player, Location location) {
        if (!isDead(player) && player.hasPermission("reincarnation.dead")) {
            /*
             * Registers the player as dead and stores the location so they can be reincarnated at the same place they died
             */
            deadPlayers.put(player.getUniqueId(), location);

            deadInv.put(player.getUniqueId(), player.getInventory().getContents());


            Gravestone gravestone = new Gravestone(player);

            deadInstance.put(player.getUniqueId(), gravestone);

            gravestone.spawnGravestone();

        }
    }

    public void removeDead(Player player) {
        if (isDead(player)) {

            deadPlayers.remove(player.getUniqueId());
            deadInv.remove(player.getUniqueId());
            entities.remove(player.getUniqueId());

            // Must run before the deadInstance entry is removed, because getGravestone looks the
            // gravestone up there.
            getGravestone(player).delete();

            deadInstance.remove(player.getUniqueId());

        }

    }


    public Gravestone getGravestone(Player player) {
        try {
            return deadInstance.get(player.getUniqueId());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Location getPlayerLocation(Player player) {
        return deadPlayers.get(player.getUniqueId());
    }

    private ItemStack[] getPlayerInv(Player player) {
        return deadInv.get(player.getUniqueId());
    }


    /**
     * When both arguments are the same object, the player gets only the chat message; a different
     * reincarnator also triggers the titles below.
     */
    public void reincarnatePlayer(Player reincarnator, Player player) {
        if (isDead(player)) {
            player.sendMessage(ConfigUtil.reincarnateMessage());

            player.teleport(getPlayerLocation(player));
            player.setGameMode(GameMode.SURVIVAL);
            player.getInventory().clear();
            // Read before removeDead, which discards the saved contents and location.
            player.getInventory().setContents(getPlayerInv(player));


            // Only a wall sign or sign post at the death location is turned to air and followed by
            // the ghost animation; any other block is left alone.
            if (getPlayerLocation(player).getBlock() != null && (getPlayerLocation(player).getBlock().getType() == Material.WALL_SIGN
                    || getPlayerLocation(player).getBlock().getType() == Material.SIGN_POST)) {
                getPlayerLocation(player).getBlock().setType(Material.AIR);
                Animations.playGhostDamageAnimation(player, getPlayerLocation(player));
            }

            removeDead(player);

            if (player != reincarnator) {
                // Measured after the teleport, so this is the reincarnator's distance to the death
                // location; the reincarnator sees a title only within ConfigUtil.distance()
                // blocks.
                if (reincarnator.getLocation().distance(player.getLocation()) <= ConfigUtil.distance()) {
                    TitleAPI.sendTitle(reincarnator, ConfigUtil.ReincarnatedFadeIn(), ConfigUtil.ReincarnatedStay(),
                            ConfigUtil.ReincarnatedFadeOut(), ConfigUtil.titleReincarnated(player, reincarnator),
                            ConfigUtil.subtitleReincarnated(player, reincarnator)
                    );
                }
                TitleAPI.sendTitle(player, ConfigUtil.ReincarnatedSuccessFadeIn(), ConfigUtil.ReincarnatedSuccessStay(),
                        ConfigUtil.ReincarnatedSuccessFadeOut(), ConfigUtil.titleReincarnatedSuccess(player, reincarnator),
                        ConfigUtil.subtitleReincarnatedSuccess(player, reincarnator)
                );

            }


        }
    }


    /**
     * Timeout path run when the countdown ends: the player goes to their world's spawn in survival
     * mode, and the saved inventory is discarded, not restored.
     */
    void resetPlayer(Player player) {
        if (isDead(player)) {
            player.teleport(player.getWorld().getSpawnLocation());
            player.setGameMode(GameMode.SURVIVAL);

            if (getPlayerLocation(player).getBlock() != null && (getPlayerLocation(player).getBlock().getType() == Material.WALL_SIGN
                    || getPlayerLocation(player).getBlock().getType() == Material.SIGN_POST)) {
                getPlayerLocation(player).getBlock().setType(Material.AIR);
                // A version string containing "1_8" selects the older animation variant.
                if (Reincarnation.version.contains("1_8")) {
                    Animations.playNoReincarnate_old(player, getPlayerLocation(player));
                } else {
                    Animations.playNoReincarnate(player, getPlayerLocation(player));
                }
            }


            player.sendMessage(ConfigUtil.noReincarnatedMessage());

            removeDead(player);
        }
    }

    /**
     * Online dead players are sent to spawn and cleaned up one by one; the clears afterwards drop
     * entries of players not online without teleporting them or deleting their gravestones.
     */
    public void clearAll() {
        for (Player all : Bukkit.getOnlinePlayers()) {

            if (isDead(all)) {
                all.teleport(all.getWorld().getSpawnLocation());
                all.setGameMode(GameMode.SURVIVAL);

                removeDead(all);
            }
        }
        deadInv.clear();
        deadPlayers.clear();
        deadInstance.clear();
        entities.clear();
    }

}
