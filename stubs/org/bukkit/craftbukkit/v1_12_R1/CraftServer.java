// Stand-in for the Bukkit 1.12 server: the server's own class, in the package of a 1.12 server,
// and its console. main loads the plugin from the plugin.yml on the class path, enables it, then
// reads console lines from standard input until "stop" or the end of input. A line that starts
// with a plugin command's name runs that command as the console.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class CraftServer extends Server {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.start(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.console(line);
        }
        server.stop();
    }

    /**
     * Loads the plugin whose plugin.yml is on the class path and enables it.
     */
    public Plugin start(File pluginsFolder) throws Exception {
        Plugin plugin = getPluginManager().loadPlugin(getClass().getClassLoader().getResource("plugin.yml"), pluginsFolder);
        getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        getPluginManager().disablePlugins();
        System.out.println("server stopped");
    }

    /**
     * Runs one console line; a line it cannot read gets a one-line error.
     */
    public void console(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) {
            return;
        }
        System.out.println("> " + line.trim());
        try {
            switch (a[0]) {
                case "join":
                    boolean op = a.length > 2 && a[2].equals("op");
                    players.put(a[1], new Player(world, a[1], op, Arrays.asList(a).subList(op ? 3 : 2, a.length)));
                    System.out.println(a[1] + " joined at " + world.getSpawnLocation());
                    break;
                case "tp":
                    player(a[1]).teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                            Double.parseDouble(a[4]), a.length > 5 ? Float.parseFloat(a[5]) : 0, 0));
                    break;
                case "item":
                    ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                    System.out.println(player(a[1]).getInventory().addItem(item).isEmpty() ? "given " + item : "inventory full");
                    break;
                case "die":
                    Player dead = player(a[1]);
                    List<ItemStack> drops = new ArrayList<>();
                    for (ItemStack stack : dead.getInventory().getContents()) {
                        if (stack != null) {
                            drops.add(stack);
                        }
                    }
                    call(new PlayerDeathEvent(dead, drops));
                    dead.getInventory().clear();
                    System.out.println(dead + " died, drops " + drops);
                    break;
                case "respawn":
                    Player respawned = player(a[1]);
                    PlayerRespawnEvent respawn = call(new PlayerRespawnEvent(respawned, world.getSpawnLocation()));
                    respawned.teleport(respawn.getRespawnLocation());
                    System.out.println(respawned + " respawned at " + respawn.getRespawnLocation() + " in " + respawned.getGameMode());
                    break;
                case "cmd":
                    command(player(a[1]), line.substring(line.indexOf('/')));
                    break;
                case "click":
                    System.out.println("click cancelled: " + call(new PlayerInteractEntityEvent(player(a[1]), entity(a[2]))).isCancelled());
                    break;
                case "hit":
                    System.out.println("hit cancelled: " + call(new EntityDamageByEntityEvent(entity(a[1]), player(a[2]))).isCancelled());
                    break;
                case "killmob":
                    Skeleton mob = new Skeleton(world, world.getSpawnLocation());
                    List<ItemStack> mobDrops = call(new EntityDeathEvent(mob, new ArrayList<>(Arrays.asList(new ItemStack(Material.BONE, 1))))).getDrops();
                    System.out.println(mob + " died, drops " + mobDrops);
                    break;
                case "quit":
                    call(new PlayerQuitEvent(player(a[1])));
                    players.remove(a[1]);
                    System.out.println(a[1] + " left");
                    break;
                case "tick":
                    // Scheduler time moves only through this command, whereas a real server ticks
                    // it on its own about twenty times a second.
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                        getScheduler().tick();
                    }
                    break;
                case "player":
                    Player p = player(a[1]);
                    System.out.println(p + " at " + p.getLocation() + " yaw " + p.getLocation().getYaw() + " " + p.getGameMode());
                    ItemStack[] contents = p.getInventory().getContents();
                    for (int i = 0; i < contents.length; i++) {
                        if (contents[i] != null) {
                            System.out.println("  slot " + i + ": " + contents[i]);
                        }
                    }
                    break;
                case "blocks":
                    for (Block block : world.blocks.values()) {
                        if (block.isChanged()) {
                            System.out.println(block);
                        }
                    }
                    break;
                case "entities":
                    for (Entity entity : world.entities) {
                        LivingEntity living = (LivingEntity) entity;
                        System.out.println(entity + " \"" + living.getCustomName() + "\" at " + entity.getLocation() + " ai " + living.hasAI()
                                + " invulnerable " + entity.isInvulnerable() + " helmet " + living.getEquipment().getHelmet());
                    }
                    break;
                case "recipes":
                    recipes.forEach(System.out::println);
                    break;
                default:
                    if (getPluginCommand(a[0]) == null) {
                        throw new IllegalArgumentException("unknown console command " + a[0]);
                    }
                    // Console lines go straight to the command, without the ServerCommandEvent a
                    // real server fires first.
                    command(message -> System.out.println("[console] " + message), "/" + line.trim());
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private <T extends Event> T call(T event) {
        getPluginManager().callEvent(event);
        return event;
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private Entity entity(String id) {
        for (Entity entity : world.entities) {
            if (entity.getEntityId() == Integer.parseInt(id)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    /**
     * A player or the console runs a command line: for a player PlayerCommandPreprocessEvent, then,
     * when not cancelled, the command's executor.
     */
    private void command(CommandSender sender, String text) {
        if (sender instanceof Player && call(new PlayerCommandPreprocessEvent((Player) sender, text)).isCancelled()) {
            System.out.println("command cancelled");
            return;
        }
        // The original text is what runs here; in Bukkit a handler may change the preprocess
        // message, and the changed text runs instead.
        String[] words = text.substring(1).trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            warn(command.getPlugin(), "command /" + words[0], e);
        }
    }
}
