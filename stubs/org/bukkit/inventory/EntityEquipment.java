// Stand-in for the Bukkit 1.12 server: what a mob holds and wears.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack mainHand;
    private ItemStack helmet;

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public void setItemInHand(ItemStack item) {
        setItemInMainHand(item);
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack item) {
        helmet = item;
    }
}
