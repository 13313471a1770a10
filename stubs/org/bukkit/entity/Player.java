// Stand-in for the Bukkit 1.12 server: an online player. Permissions are true for ops and for
// those granted; what the player is shown is kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final UUID id = UUID.randomUUID();
    private final boolean op;
    private final Set<String> permissions;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final PlayerInventory inventory = new PlayerInventory();
    public final List<String> messages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public Player(World world, String name, boolean op, Collection<String> permissions) {
        super(world, world.getSpawnLocation());
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        // Ops get every permission and others only the ones granted at join, whereas Bukkit also
        // applies each permission's declared default, so a default-true permission holds there for
        // everyone.
        return op || permissions.contains(permission);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + " / " + subtitle);
        System.out.println("[" + name + "] title " + title + " / " + subtitle + " (" + fadeIn + ", " + stay + ", " + fadeOut + " ticks)");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] hears " + sound + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("[" + name + "] sees particles " + particle + " x" + count + " at " + location);
    }

    @Override
    public String toString() {
        return name;
    }
}
