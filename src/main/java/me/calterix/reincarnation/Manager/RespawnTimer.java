/*
 * Counts down a dead player's remaining seconds once per second, announcing some of them, and
 * resets the player when the count reaches zero.
 */
package me.calterix.reincarnation.Manager;

import me.calterix.reincarnation.Reincarnation;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RespawnTimer {

    private Player player;
    private int id;

    public RespawnTimer(Player player){
        this.player = player;
    }

    private void setID(int id){
        this.id = id;
    }

    public int getID(){
        return id;
    }

    public void startCountdown(){

        if (!Reincarnation.getInstance().deadManager.isDead(player))return;

        // Runs every 20 ticks, one second; the returned task id is kept so run() can cancel its
        // own task.
        id = Bukkit.getServer().getScheduler().runTaskTimer(Reincarnation.getInstance(), new BukkitRunnable() {

            int time = ConfigUtil.deadTime();

            @Override
            public void run() {
                if (time > 0) {
                    // Stops quietly once the player is no longer dead, for example after
                    // reincarnation.
                    if (!Reincarnation.getInstance().deadManager.isDead(player)) {
                        Bukkit.getScheduler().cancelTask(id);
                        return;
                    }
                    // Above 60 only whole minutes are announced; from 60 down, multiples of 20 and
                    // the last five. With TimeDead 125 the messages show 120, 60, 40, 20, 5, 4, 3,
                    // 2, 1.
                    if (time > 60) {
                        if (time % 60 == 0) {
                            player.sendMessage(ConfigUtil.countdownMessage(time));
                        }
                    } else {
                        if (time % 20 == 0 || time < 6) {
                            player.sendMessage(ConfigUtil.countdownMessage(time));
                        }
                    }
                    time--;
                } else {
                    Reincarnation.getInstance().deadManager.resetPlayer(player);
                    Bukkit.getScheduler().cancelTask(id);
                }
            }
        }, 0, 20).getTaskId();
        this.setID(id);
    }

    public void delete(){
        Reincarnation.getInstance().deadManager.removeDead(player);
        player = null;
        id = 0;
    }
}
