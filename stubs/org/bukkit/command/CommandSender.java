// Stand-in for the Bukkit 1.12 server: who sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
