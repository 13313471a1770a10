// Stand-in for the Bukkit 1.12 server: a living entity with a name, AI, equipment and potion
// effects. Settings with nothing to show on this server are accepted and dropped.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private String customName;
    private boolean ai = true;
    private final EntityEquipment equipment = new EntityEquipment();
    private final List<PotionEffect> potionEffects = new ArrayList<>();

    public LivingEntity(World world, Location location) {
        super(world, location);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    public void setNoDamageTicks(int ticks) {
    }

    public void setCanPickupItems(boolean pickup) {
    }

    public void setCollidable(boolean collidable) {
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return potionEffects.add(effect);
    }

    public void damage(double amount) {
        System.out.println(this + " takes " + amount + " damage");
    }
}
