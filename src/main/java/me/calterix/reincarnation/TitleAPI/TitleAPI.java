package me.calterix.reincarnation.TitleAPI;

import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.entity.Player;

public class TitleAPI {

    /**
     * Shows a title and subtitle, times in ticks, while Settings.TitleAPIEnabled is true.
     */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        if (ConfigUtil.titleAPIEnabled()) {
            player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
        }
    }
}
