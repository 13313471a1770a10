// Stand-in for the Bukkit 1.12 server: a player's 36 slots; slot 0 is held. A stack used up to
// nothing counts as empty.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            contents[i] = slots[i] == null || slots[i].getAmount() <= 0 ? null : slots[i];
        }
        return contents;
    }

    public void setContents(ItemStack[] items) {
        slots = Arrays.copyOf(items, 36);
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /**
     * Puts each stack into the first free slot; the ones that find none come back by index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        ItemStack[] contents = getContents();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(contents).indexOf(null);
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                contents[free] = slots[free] = items[i];
            }
        }
        return left;
    }

    public ItemStack getItemInMainHand() {
        ItemStack held = getContents()[0];
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }
}
