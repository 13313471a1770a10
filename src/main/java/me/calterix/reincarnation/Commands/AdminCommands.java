/*
 * Handles the admin command that gives a player the summoner item. Only "give <player> <amount>"
 * with exactly three arguments reaches the give path; shorter "give" forms get a usage message,
 * and every other input returns false, which makes Bukkit show the command's usage text.
 */
package me.calterix.reincarnation.Commands;

import me.calterix.reincarnation.Items.Necromancer;
import me.calterix.reincarnation.Utility.ConfigUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ConfigUtil.errorPrefix() + " \u00a74Incorrect syntax! Usage: \u00a7c/reincarnate give <player> <amount>");
            return false;
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("give")) {
                sender.sendMessage(ConfigUtil.errorPrefix() + " \u00a74Incorrect syntax! Usage: \u00a7c/reincarnate give <player> <amount>");
                return false;
            }
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("give")) {
                sender.sendMessage(ConfigUtil.errorPrefix() + " \u00a74Incorrect syntax! Usage: \u00a7c/reincarnate give <player> <amount>");
                return false;
            }
        } else if ((args.length == 3) && (args[0].equalsIgnoreCase("give"))) {
            // An empty name or amount skips the give path and reaches the final return false.
            if ((!args[1].isEmpty()) && (!args[2].isEmpty())) {
                // An empty match list means no online player matches the name, so the lookup below
                // is only reached when some player does.
                if (Bukkit.matchPlayer(args[1]).isEmpty()) {
                    sender.sendMessage(ConfigUtil.errorPrefix() + " \u00a74There is no player by that name online!");
                    return false;
                }
                Player p = Bukkit.getPlayer(args[1]);
                try {
                    // The amount is not range-checked before it becomes the stack size; for
                    // example, "give Steve 3" gives a stack of three, while "three" throws and is
                    // caught below.
                    int amount = Integer.parseInt(args[2]);
                    p.getInventory().addItem(Necromancer.necromancer(amount));
                    sender.sendMessage("");
                    return true;
                } catch (NumberFormatException e) {
                    sender.sendMessage("\u00a74ERROR: \u00a78Invalid number format.");
                    return false;
                }
            }
        }
        return false;
    }
}
