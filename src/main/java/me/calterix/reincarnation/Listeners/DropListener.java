/*
 * With a configured percent chance, adds one summoner item to the drops of any dying monster,
 * ahead of the monster's own drops. The new list is built first and then replaces the event's
 * list, and null entries are left out along the way.
 */
package me.calterix.reincarnation.Listeners;

import java.util.ArrayList;
import java.util.Random;

import me.calterix.reincarnation.Items.Necromancer;
import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DropListener implements Listener {
    @EventHandler
    public void onEntityDeathEvent(EntityDeathEvent e) {
        if (e.getEntity() instanceof Monster) {
            if (!Reincarnation.version.contains("1_8")) {
                // randomPercent returns 1 to 100 inclusive, so a configured 25 passes on 25 of the
                // 100 outcomes; 0 never passes and 100 or more always does.
                if (randomPercent() <= ConfigUtil.percentOfDrop()) {
                    ArrayList<ItemStack> drops = new ArrayList<>();
                    drops.add(Necromancer.necromancer(1));
                    for (ItemStack s : e.getDrops()) {
                        if (s != null) {
                            drops.add(s);
                        }
                    }
                    // The drops are copied before this clear because the loop above reads the same
                    // list that is emptied here.
                    e.getDrops().clear();
                    e.getDrops().addAll(drops);
                }
            } else {
                if (randomPercent() <= ConfigUtil.percentOfDrop()) {
                    ArrayList<ItemStack> drops = new ArrayList<>();
                    drops.add(Necromancer.necromancer(1));
                    for (ItemStack s : e.getDrops()) {
                        if (s != null) {
                            drops.add(s);
                        }
                    }
                    e.getDrops().clear();
                    e.getDrops().addAll(drops);
                }
            }
        }
    }

    /**
     * A new Random is created on each call.
     */
    private int randomPercent() {
        return new Random().nextInt(100) + 1;
    }
}
