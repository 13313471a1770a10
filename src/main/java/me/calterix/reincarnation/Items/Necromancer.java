/*
 * Builds the summoner item from configuration and registers its crafting recipe. The same stack
 * comes from necromancer for mob drops, admin gives and the recipe result. Other listeners
 * recognise the item only by its material and display name, so changing how either is set changes
 * what counts as a summoner.
 */
package me.calterix.reincarnation.Items;

import java.util.stream.Collectors;

import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class Necromancer {

    public static ItemStack necromancer(int amount) {
        ItemStack summoner = new ItemStack(ConfigUtil.summonerItemMaterial(), amount);
        ItemMeta meta = summoner.getItemMeta();
        meta.setDisplayName(ConfigUtil.summonerName());
        // Lore lines may use & colour codes, which are translated to section-sign codes; the
        // display name is used as given.
        meta.setLore(ConfigUtil.summonerLore().stream().map(string -> ChatColor.translateAlternateColorCodes('&', string)).collect(Collectors.toList()));
        if (ConfigUtil.enchantEffect()){
            // The enchantment plus the hiding flag gives the item a glint with no visible
            // enchantment text; true lets the enchant ignore level limits.
            meta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        summoner.setItemMeta(meta);
        return summoner;
    }

    public static void removeOneNecro(ItemStack s) {
        // Decrements the stack passed in, so the caller must pass the live stack from the
        // inventory for the change to take effect.
        s.setAmount(s.getAmount() - 1);
    }

    public static void registerItemRecipe() {
        if (ConfigUtil.enableRecipeCrafting()) {
            ShapedRecipe summonerRecipe = new ShapedRecipe(Necromancer.necromancer(1));
            String[] recipe = ConfigUtil.summonerRecipe().stream().toArray(String[]::new);
            summonerRecipe.shape(recipe);
            // Pairs the i-th character with the i-th material and stops at the shorter list, so
            // extra entries in either list are ignored. Only the first character of each string is
            // used; for example, "AB" maps 'A'.
            for(int i = 0; (i < ConfigUtil.summonerRecipeChars().size()) && (i < ConfigUtil.summonerRecipeItems().size()); i++) {
                summonerRecipe.setIngredient(ConfigUtil.summonerRecipeChars().get(i).toCharArray()[0], ConfigUtil.summonerRecipeItems().get(i));
            }
            Bukkit.getServer().addRecipe(summonerRecipe);
        }
    }
}
