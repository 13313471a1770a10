/*
 * Declares one instance method that takes a Player and returns nothing.
 */
package me.calterix.reincarnation.Animations;

import org.bukkit.entity.Player;

public class ParticleAnimations {

	public void createHelix(Player player){
	}
}
