/*
 * Reads plugin settings and player-facing text from the live configuration on every call, with no
 * caching. Text getters translate '&' color codes first and then substitute placeholders:
 * %plugin%, %success% and %error% become the translated prefixes, and where a method takes them,
 * %player%, %reincarnator% or %time% are filled in too. Title timings are turned from seconds into
 * ticks, and the summoner item settings become materials and recipe strings.
 */
package me.calterix.reincarnation.Utility;

import java.util.List;
import java.util.stream.Collectors;

import me.calterix.reincarnation.Reincarnation;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ConfigUtil {
    /**
     * Seconds a player stays dead; RespawnTimer counts this down by one each second.
     */
    public static int deadTime() {
        return Reincarnation.getInstance().getConfig().getInt("Settings.TimeDead");
    }

    public static String getGraveType() {
        return Reincarnation.getInstance().getConfig().getString("Settings.GraveType");
    }

    public static String deathSkeletonName(Player player) {
        // Placeholders are replaced after color translation, so a '&' code inside a player name
        // stays as typed.
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Graves.SkeletonDeathName")
                ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName());
    }

    /**
     * Lines are returned as stored, with no color translation or placeholder substitution.
     */
    public static List<String> graveSignText(Player player) {
        return Reincarnation.getInstance().getConfig().getStringList("Graves.GraveSignText");
    }

    public static String getGraveMaterialType() {
        return Reincarnation.getInstance().getConfig().getString("Graves.GraveMaterial");
    }

    public static String getSideMaterialType() {
        return Reincarnation.getInstance().getConfig().getString("Graves.SideMaterial");
    }

    public static String deathTimeFormat() {
        return Reincarnation.getInstance().getConfig().getString("Graves.TimeFormat");
    }

    public static boolean dropItems() {
        return Reincarnation.getInstance().getConfig().getBoolean("Settings.DropItemsOnDeath");
    }

    public static boolean enableRecipeCrafting() {
        return Reincarnation.getInstance().getConfig().getBoolean("Settings.EnableRecipeCrafting");
    }

    public static boolean titleAPIEnabled() {
        return Reincarnation.getInstance().getConfig().getBoolean("Settings.TitleAPIEnabled");
    }

    /**
     * Maximum distance in blocks at which a reincarnator is shown the reincarnation title.
     */
    public static int distance() {
        return Reincarnation.getInstance().getConfig().getInt("Settings.Distance");
    }

    /**
     * Prefixes are translated on their own, since they are spliced in after the message itself was
     * translated.
     */
    public static String pluginPrefix() {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Prefixes.Plugin")
        );
    }

    public static String successPrefix() {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Prefixes.Success")
        );
    }

    public static String errorPrefix() {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Prefixes.Error")
        );
    }

    public static String reincarnateMessage() {
        // replaceAll takes a regex and a regex replacement, so a '$' or '\' inside a prefix or
        // name carries special meaning in the replacement.
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Messages.Reincarnated")
        ).replaceAll("%plugin%", pluginPrefix()).replaceAll("%success%",
                successPrefix()).replaceAll("%error%",
                errorPrefix());
    }

    /**
     * %player% is the only placeholder here beyond the three prefixes.
     */
    public static String reincarnateAvailable(Player player) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Messages.ReincarnateAvailable")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName());
    }

    public static String noReincarnatedMessage() {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Messages.NoReincarnation")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix());
    }

    /**
     * %time% becomes the plain number of seconds left, for example 5 near the end of the
     * countdown.
     */
    public static String countdownMessage(int time) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Messages.Countdown")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%time%", String.valueOf(time));
    }


    public static String noCommandMessage() {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("Messages.NoCommand")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix());
    }

    /**
     * %player% is the revived player and %reincarnator% the one who revived them; this title goes
     * to the reincarnator.
     */
    public static String titleReincarnated(Player player, Player reincarnator) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("TitleAPI.Reincarnated.Title")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName())
                .replaceAll("%reincarnator%", reincarnator.getName());

    }

    public static String subtitleReincarnated(Player player, Player reincarnator) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("TitleAPI.Reincarnated.Subtitle")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName())
                .replaceAll("%reincarnator%", reincarnator.getName());
    }

    /**
     * Config value in seconds times 20 ticks per second: FadeIn 2 gives 40 ticks.
     */
    public static int ReincarnatedFadeIn() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.Reincarnated.FadeIn") * 20;
    }

    public static int ReincarnatedStay() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.Reincarnated.Stay") * 20;

    }

    public static int ReincarnatedFadeOut() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.Reincarnated.FadeOut") * 20;

    }

    public static String titleReincarnatedSuccess(Player player, Player reincarnator) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("TitleAPI.ReincarnatedSuccess.Title")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName())
                .replaceAll("%reincarnator%", reincarnator.getName());

    }

    public static String subtitleReincarnatedSuccess(Player player, Player reincarnator) {
        return ChatColor.translateAlternateColorCodes('&',
                Reincarnation.getInstance().getConfig().getString("TitleAPI.ReincarnatedSuccess.Subtitle")
        ).replaceAll("%plugin%", pluginPrefix())
                .replaceAll("%success%", successPrefix())
                .replaceAll("%error%", errorPrefix())
                .replaceAll("%player%", player.getName())
                .replaceAll("%reincarnator%", reincarnator.getName());
    }

    /**
     * Same seconds-to-ticks conversion as the Reincarnated timings, for the title shown to the
     * revived player.
     */
    public static int ReincarnatedSuccessFadeIn() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.ReincarnatedSuccess.FadeIn") * 20;
    }

    public static int ReincarnatedSuccessStay() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.ReincarnatedSuccess.Stay") * 20;

    }

    public static int ReincarnatedSuccessFadeOut() {
        return Reincarnation.getInstance().getConfig().getInt("TitleAPI.ReincarnatedSuccess.FadeOut") * 20;

    }


    /**
     * Returned as a plain integer with no range check here.
     */
    public static int percentOfDrop() {
        return Reincarnation.getInstance().getConfig().getInt("Settings.DropChance");

    }

    public static String summonerName() {
        // Only the name is color-translated; summonerLore returns its lines untranslated.
        return ChatColor.translateAlternateColorCodes('&', Reincarnation.getInstance().getConfig().getString("SummonerItem.Name"));
    }

    public static List<String> summonerLore() {
        return Reincarnation.getInstance().getConfig().getStringList("SummonerItem.Lore");
    }

    public static boolean enchantEffect() {
        return Reincarnation.getInstance().getConfig().getBoolean("SummonerItem.EnchantEffect");
    }

    public static Material summonerItemMaterial() {
        // Material.valueOf needs the exact enum constant name and throws IllegalArgumentException
        // for anything else.
        return Material.valueOf(Reincarnation.getInstance().getConfig().getString("SummonerItem.Item"));
    }

    public static List<String> summonerRecipe() {
        // Recipe shape rows, returned as stored.
        return Reincarnation.getInstance().getConfig().getStringList("SummonerItem.Recipe");

    }

    public static List<Material> summonerRecipeItems() {
        // Each value in the section must be an exact Material name, or Material.valueOf throws; if
        // the section is missing, getConfigurationSection returns null.
        return Reincarnation.getInstance().getConfig().getConfigurationSection("SummonerItem.RecipeMaterials").getValues(false).entrySet().stream()
                .map(e -> Material.valueOf(e.getValue().toString()))
                .collect(Collectors.toList());
    }

    public static List<String> summonerRecipeChars() {
        // Walks the same section in the same way as summonerRecipeItems, so the entries line up by
        // index: the i-th key here is the recipe character for the i-th material there.
        return Reincarnation.getInstance().getConfig().getConfigurationSection("SummonerItem.RecipeMaterials").getValues(false).entrySet().stream()
                .map(e -> e.getKey())
                .collect(Collectors.toList());

    }
}
