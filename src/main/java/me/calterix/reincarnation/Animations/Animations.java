/*
 * Static helpers that play the sounds, particles and lightning for a player who is hurt, dies,
 * takes ghost damage or cannot be reincarnated, each acting on the player's world. Several resolve
 * a particle or sound by name through valueOf, which throws IllegalArgumentException if the
 * running server has no constant with that name.
 */
package me.calterix.reincarnation.Animations;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Animations {

    /**
     * Uses real lightning, which can hurt entities and start fires, unlike the effect-only strike
     * in the no-reincarnate helpers.
     */
    public static void playGhostDamageAnimation(Player player, Location loc) {
        player.getWorld().spawnParticle(Particle.valueOf("FLAME"), loc, 5);
        player.getWorld().spawnParticle(Particle.valueOf("SMOKE_NORMAL"), loc, 5);
        player.getWorld().strikeLightning(loc);
    }

    public static void playDamageAnimation(Player p) {
        p.getWorld().spawnParticle(Particle.DAMAGE_INDICATOR, p.getLocation(), 5);
        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_PLAYER_HURT, 1, 1);
    }

    /**
     * The thunder plays at loc but the particles spawn at the player's current location, so the
     * two can differ.
     */
    public static void playPlayerDeathAnimation(Player p, Location loc) {
        p.getWorld().playSound(loc, Sound.ENTITY_LIGHTNING_THUNDER, 1, 1);
        p.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, p.getLocation(),5);
    }
    public static void playPlayerDeathAnimation_old(Player p, Location loc) {
        p.getWorld().playSound(loc, Sound.valueOf("AMBIENCE_THUNDER"),1,1);
   }

   public static void playNoReincarnate(Player player, Location loc) {
       player.getWorld().strikeLightningEffect(loc);
       player.getWorld().spawnParticle(Particle.valueOf("SMOKE_NORMAL"), loc, 5);
   }
    public static void playNoReincarnate_old(Player player, Location loc) {
        player.getWorld().strikeLightningEffect(loc);
    }

}
