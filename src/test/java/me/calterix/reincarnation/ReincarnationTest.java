/*
 * Drives the whole plugin from outside. start builds a config from the jar's config.yml by text
 * edits and boots a new server on a temporary plugins folder. Each test then runs console lines,
 * fires events or advances ticks, and asserts on players' messages and titles, world blocks and
 * entities, and the plugin's dead-player manager. Every helper reads the shared server field, so
 * they only work after start, and after a second start they see only the new server. steveDies is
 * the common setup: a player who leaves a grave, with a living player close by.
 */
package me.calterix.reincarnation;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Stairs;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each test starts the stand-in server, which loads and enables the plugin from its plugin.yml,
 * and drives it through console lines, events and ticks.
 */
class ReincarnationTest {
    /**
     * JUnit gives each test its own temporary directory here, used as the plugins folder, so the
     * plugin's data folder is plugins/Reincarnation and no config survives from one test to the
     * next.
     */
    @TempDir
    Path plugins;
    CraftServer server;

    /**
     * Starts the server; each pair of edits replaces a text of the jar's config.yml, written to
     * the data folder first. With no edits the plugin writes its own.
     */
    void start(String... edits) throws Exception {
        String config = jarConfig();
        // Edits come in pairs, old text then new text, and are applied to the jar's text each
        // time, so edits from an earlier start never carry over; an odd count throws on the
        // missing partner.
        for (int i = 0; i < edits.length; i += 2) {
            // Fails when the old text is absent, since replace would otherwise change nothing and
            // the test would quietly run on defaults.
            assertTrue(config.contains(edits[i]), edits[i]);
            config = config.replace(edits[i], edits[i + 1]);
        }
        // saveDefaultConfig leaves an existing file alone, so writing the edited file before the
        // server starts makes it the one the plugin reads.
        if (edits.length > 0) {
            Files.createDirectories(plugins.resolve("Reincarnation"));
            Files.write(plugins.resolve("Reincarnation/config.yml"), config.getBytes(StandardCharsets.UTF_8));
        }
        server = new CraftServer();
        server.start(plugins.toFile());
    }

    String jarConfig() throws Exception {
        // The classpath copy of config.yml is what the plugin saves as its default, which the
        // first test compares byte for byte.
        return new String(Files.readAllBytes(Paths.get(getClass().getClassLoader().getResource("config.yml").toURI())), StandardCharsets.UTF_8);
    }

    void run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
    }

    Player player(String name) {
        // Null for a name that never joined.
        return server.players.get(name);
    }

    boolean dead(String name) {
        // Asks the plugin's own manager, so it needs start to have enabled the plugin.
        return Reincarnation.getInstance().deadManager.isDead(player(name));
    }

    Entity grave() {
        // Relies on the grave being the first entity in the world's list.
        return server.world.entities.get(0);
    }

    static String last(Player player) {
        // Throws when the player has received no messages yet.
        return player.messages.get(player.messages.size() - 1);
    }

    /** Steve dies at (5, 64, 5) holding three diamonds; Alex stands at the spawn. */
    void steveDies() {
        // The reincarnation.dead permission is what makes a death leave a grave;
        // playerWithoutPermissionDiesNormally shows a player without it leaves none.
        run("join Steve reincarnation.dead", "join Alex", "tp Steve 5 64 5", "item Steve diamond 3", "die Steve");
    }

    void assertReincarnated(Entity grave) {
        Player steve = player("Steve");
        assertFalse(dead("Steve"));
        // X 5.0 means Steve comes back at his grave, not at the spawn's 0.5.
        assertEquals(5.0, steve.getLocation().getX());
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        // The three diamonds taken at death are back in the first slot.
        assertEquals(Material.DIAMOND, steve.getInventory().getContents()[0].getType());
        assertFalse(server.world.entities.contains(grave));
        assertTrue(steve.messages.stream().anyMatch(m -> m.contains("You have been reincarnated")));
    }

    @Test
    void startWritesConfigAndRegistersCommandAndRecipe() throws Exception {
        start();
        assertEquals(jarConfig(), new String(Files.readAllBytes(plugins.resolve("Reincarnation/config.yml")), StandardCharsets.UTF_8));
        // The one shaped recipe is the summoner recipe.
        assertEquals(1, server.recipes.size());
        assertNotNull(server.getPluginCommand("reincarnate"));
        // This start replaces the server, so an empty list shows the recipe was never added when
        // crafting is turned off.
        start("EnableRecipeCrafting: true", "EnableRecipeCrafting: false");
        assertTrue(server.recipes.isEmpty());
    }

    @Test
    void deathLeavesSkeletonGraveAndTellsPlayersNearby() throws Exception {
        start();
        // Far at (40, 64, 0) is about 35.4 blocks from Steve's (5, 64, 5) and gets no message,
        // while Alex at the spawn, about 6.4 blocks away, is told.
        run("join Steve reincarnation.dead", "join Nether", "join Alex", "join Far", "tp Far 40 64 0", "tp Steve 5 64 5");
        // Nether stands at Steve's coordinates in a separate World; Location.distance throws
        // across worlds, and Nether joined before Alex, so a handler that threw on him would leave
        // Alex without his message.
        player("Nether").teleport(new Location(new World(), 5, 64, 5));
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack(Material.DIAMOND, 1)));
        // The event is fired directly with a mutable drop list so the test can see the plugin
        // empty it; the items return to the player on reincarnation, as assertReincarnated checks.
        server.getPluginManager().callEvent(new PlayerDeathEvent(player("Steve"), drops));
        assertTrue(dead("Steve"));
        assertTrue(drops.isEmpty());
        Skeleton skeleton = (Skeleton) server.world.entities.get(0);
        assertEquals("\u00a7lRIP \u00a74Steve", skeleton.getCustomName());
        assertEquals(5.0, skeleton.getLocation().getZ());
        assertFalse(skeleton.hasAI());
        assertTrue(skeleton.isInvulnerable());
        assertEquals("Steve", ((SkullMeta) skeleton.getEquipment().getHelmet().getItemMeta()).getOwner());
        // Durability 3 is the player-head data value, the position of PLAYER in SkullType.
        assertEquals(3, skeleton.getEquipment().getHelmet().getDurability());
        // 60 is the jar config's TimeDead, in seconds.
        assertTrue(player("Steve").messages.get(0).contains("Back to spawn in \u00a7e60"));
        assertTrue(last(player("Alex")).contains("Steve \u00a77died nearby"));
        assertTrue(player("Far").messages.isEmpty());
    }

    @Test
    void playerWithoutPermissionDiesNormally() throws Exception {
        start();
        // Bob joins without the reincarnation.dead permission.
        run("join Bob", "die Bob");
        assertFalse(dead("Bob"));
        assertTrue(server.world.entities.isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"180, 0, -1, NORTH, SOUTH", "0, 0, 1, SOUTH, NORTH", "270, 1, 0, EAST, WEST", "90, -1, 0, WEST, EAST"})
    void stoneGraveFacesThePlayerAndIsRestored(float yaw, int dx, int dz, BlockFace facing, BlockFace back) throws Exception {
        // With a one-second TimeDead the countdown is 20 ticks, so the 21 ticks run later outlast
        // it and the grave is taken down.
        start("GraveType: SKELETON", "GraveType: STONE_GRAVE", "TimeDead: 60", "TimeDead: 1");
        Block under = server.world.getBlockAt(5, 63, 5);
        // East-facing stairs already under the grave spot show that the plugin remembers a
        // replaced block's type and data and puts both back.
        under.setType(Material.COBBLESTONE_STAIRS);
        BlockState stairsUnder = under.getState();
        Stairs eastward = new Stairs(Material.COBBLESTONE_STAIRS);
        eastward.setFacingDirection(BlockFace.EAST);
        stairsUnder.setData(eastward);
        stairsUnder.update(true);
        // Steve at (5.5, 64, 5.5) stands in block (5, 64, 5); the sign goes there and the base one
        // level lower.
        run("join Steve reincarnation.dead", "tp Steve 5.5 64 5.5 " + yaw, "die Steve");
        Block sign = server.world.getBlockAt(5, 64, 5);
        Block ahead = server.world.getBlockAt(5 + dx, 63, 5 + dz);
        Block behind = server.world.getBlockAt(5 - dx, 63, 5 - dz);
        // For yaw 180 (dx 0, dz -1) left is (4, 64, 5), right (6, 64, 5) and the stair (5, 64, 6).
        Block left = server.world.getBlockAt(5 + dz, 64, 5 + dx);
        Block right = server.world.getBlockAt(5 - dz, 64, 5 - dx);
        Block stair = server.world.getBlockAt(5 - dx, 64, 5 - dz);
        assertEquals(Material.SIGN_POST, sign.getType());
        assertTrue(Reincarnation.getInstance().deadManager.getGravestone(player("Steve")).isSignRegistered(sign.getLocation()));
        assertEquals(facing, sign.getState().getData().getFacing());
        assertEquals("\u00a7lR.I.P.", ((Sign) sign.getState()).getLine(0));
        assertEquals("Steve", ((Sign) sign.getState()).getLine(1));
        // The third line holds the time of death, which varies with the clock, so only its digit
        // layout is checked.
        assertTrue(((Sign) sign.getState()).getLine(2).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        for (Block base : Arrays.asList(ahead, under, behind)) {
            assertEquals(Material.MOSSY_COBBLESTONE, base.getType());
        }
        assertEquals(Material.RED_ROSE, left.getType());
        assertEquals(Material.RED_ROSE, right.getType());
        assertEquals(Material.COBBLESTONE_STAIRS, stair.getType());
        assertEquals(back, stair.getState().getData().getFacing());
        for (Block block : Arrays.asList(sign, ahead, under, behind, left, right, stair)) {
            // Each of the seven placed blocks carries the registered metadata key.
            assertTrue(block.hasMetadata("registered"));
        }
        // After the countdown the blocks at y 64 go back to AIR and the ground ahead and behind to
        // GRASS, which is what the world held there before any change.
        run("tick 21");
        for (Block block : Arrays.asList(sign, left, right, stair)) {
            assertEquals(Material.AIR, block.getType());
        }
        for (Block block : Arrays.asList(ahead, behind)) {
            assertEquals(Material.GRASS, block.getType());
        }
        // The block under the sign gets its own earlier stairs back, facing east, rather than the
        // grass of the fresh world.
        assertEquals(Material.COBBLESTONE_STAIRS, under.getType());
        assertEquals(BlockFace.EAST, under.getState().getData().getFacing());
    }

    @Test
    void respawnWhileDeadIsAtTheGraveAsSpectator() throws Exception {
        start();
        steveDies();
        // While dead, respawning puts Steve at his grave as a spectator rather than at the spawn.
        run("respawn Steve");
        assertEquals(5.0, player("Steve").getLocation().getX());
        assertEquals(GameMode.SPECTATOR, player("Steve").getGameMode());
    }

    @Test
    void countdownTellsTheTimeLeftThenSendsBackToSpawn() throws Exception {
        // TimeDead 150 gives a countdown of 150 seconds, 3000 ticks at 20 ticks a second.
        start("TimeDead: 60", "TimeDead: 150");
        steveDies();
        // At exactly 3000 ticks Steve is still dead; the next tick sends him back.
        run("tick 3000");
        assertTrue(dead("Steve"));
        run("tick 1");
        Player steve = player("Steve");
        List<String> times = steve.messages.stream().filter(m -> m.contains("Back to spawn"))
                .map(m -> m.replaceAll(".*in \u00a7e(\\d+).*", "$1")).collect(Collectors.toList());
        // The regex keeps only the number after "in §e"; announcements come at 150, 120, 60, 40,
        // 20 and each of the last five seconds.
        assertEquals(Arrays.asList("150", "120", "60", "40", "20", "5", "4", "3", "2", "1"), times);
        assertTrue(last(steve).contains("Nobody reincarnated you"));
        assertFalse(dead("Steve"));
        // 0.5 is the spawn's X, so he was sent to spawn, not to the grave.
        assertEquals(0.5, steve.getLocation().getX());
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertTrue(server.world.entities.isEmpty());
    }

    @Test
    void deadNonOpsCannotRunCommands() throws Exception {
        start();
        steveDies();
        // Op joins with op and dies too, yet his command gives Alex two summoners, while Steve's
        // command is refused.
        run("join Op op", "die Op", "cmd Steve /reincarnate give Alex 1", "cmd Op /reincarnate give Alex 2");
        assertTrue(last(player("Steve")).contains("You cannot use commands while dead"));
        assertEquals(2, player("Alex").getInventory().getItemInMainHand().getAmount());
        // Alex is alive, so his command runs; the new summoner is expected in the second slot with
        // amount 1, apart from the two in his hand.
        run("cmd Alex /reincarnate give Alex 1");
        assertEquals(1, player("Alex").getInventory().getContents()[1].getAmount());
    }

    @Test
    void summonerItemReincarnatesAndIsUsedUp() throws Exception {
        start();
        steveDies();
        Entity grave = grave();
        // Alex clicks the grave with two summoners in his main hand.
        run("cmd Alex /reincarnate give Alex 2", "click Alex " + grave.getEntityId());
        // One summoner is spent on the revive.
        assertEquals(1, player("Alex").getInventory().getItemInMainHand().getAmount());
        assertReincarnated(grave);
        // Each title is recorded as "title / subtitle".
        assertEquals(Arrays.asList("\u00a7aReincarnated / \u00a77You brought back \u00a7eSteve"), player("Alex").titles);
        assertEquals(Arrays.asList("\u00a7aYou live again / \u00a7eAlex \u00a77brought you back"), player("Steve").titles);
    }

    @Test
    void titlesFollowTitleApiSettingAndDistance() throws Exception {
        // With Distance 3, Alex at about 6.4 blocks from the grave gets no title, while Steve
        // still gets his.
        start("Distance: 30", "Distance: 3");
        steveDies();
        run("click Alex " + grave().getEntityId());
        assertTrue(player("Alex").titles.isEmpty());
        assertEquals(1, player("Steve").titles.size());
        // The config is built again from the jar, so Distance is back at its default and only
        // TitleAPIEnabled differs; with it false TitleAPI.sendTitle sends nothing to anyone.
        start("TitleAPIEnabled: true", "TitleAPIEnabled: false");
        steveDies();
        run("click Alex " + grave().getEntityId());
        assertTrue(player("Alex").titles.isEmpty());
        assertTrue(player("Steve").titles.isEmpty());
    }

    @Test
    void bareHandReincarnatesButNotWhenTheClickerIsDead() throws Exception {
        start();
        steveDies();
        Entity grave = grave();
        // Bob has died too, so his bare-hand click must not revive Steve.
        run("join Bob reincarnation.dead", "die Bob", "click Bob " + grave.getEntityId());
        assertTrue(dead("Steve"));
        run("click Alex " + grave.getEntityId());
        assertReincarnated(grave);
    }

    @Test
    void summonerItemHeldAtDeathReincarnatesAfterThreeSeconds() throws Exception {
        start();
        // Steve holds a summoner as he dies; 59 ticks later he is still dead, and on the 60th,
        // three seconds at 20 ticks each, he comes back.
        run("join Steve reincarnation.dead", "join Alex", "tp Steve 5 64 5", "item Steve diamond 3",
                "cmd Alex /reincarnate give Steve 1", "die Steve", "tick 59");
        Entity grave = grave();
        assertTrue(dead("Steve"));
        run("tick 1");
        assertReincarnated(grave);
        // The summoner he held is still in the second slot afterwards.
        assertEquals(Material.NETHER_STAR, player("Steve").getInventory().getContents()[1].getType());
    }

    @Test
    void leavingWhileDeadClearsTheGrave() throws Exception {
        start();
        steveDies();
        // The Player is taken before quitting so the same object can be checked after it leaves.
        Player steve = player("Steve");
        // Respawning first puts Steve in spectator, so the quit must also bring back survival.
        run("respawn Steve", "quit Steve");
        assertFalse(Reincarnation.getInstance().deadManager.isDead(steve));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertTrue(server.world.entities.isEmpty());
    }

    @Test
    void monstersDropSummonerByDropChance() throws Exception {
        // Each chance gets its own server and config; 100 must always add a summoner and 0 never.
        for (String chance : new String[] {"100", "0"}) {
            start("DropChance: 5", "DropChance: " + chance);
            List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack(Material.BONE, 1)));
            // The skeleton is built directly, not spawned, so it is not a grave.
            server.getPluginManager().callEvent(new EntityDeathEvent(new Skeleton(server.world, server.world.getSpawnLocation()), drops));
            // With chance 100 the summoner is expected ahead of the bone; with 0 the drops stay as
            // they were.
            assertEquals(chance.equals("100") ? Arrays.asList(Material.NETHER_STAR, Material.BONE) : Arrays.asList(Material.BONE),
                    drops.stream().map(ItemStack::getType).collect(Collectors.toList()));
        }
    }

    @Test
    void giveCommandHandsOutSummonersOrSaysWhatIsWrong() throws Exception {
        start();
        run("join Alex", "join Steve", "cmd Alex /reincarnate give Steve 3");
        ItemStack given = player("Steve").getInventory().getItemInMainHand();
        ItemMeta meta = given.getItemMeta();
        assertEquals(3, given.getAmount());
        assertEquals("\u00a75Summoner", meta.getDisplayName());
        assertEquals("\u00a77Right-click a grave skeleton", meta.getLore().get(0));
        assertEquals(1, meta.getEnchants().size());
        assertTrue(meta.getItemFlags().contains(ItemFlag.HIDE_ENCHANTS));
        // No arguments, no player and no amount all give the syntax message.
        for (String args : new String[] {"", " give", " give Steve"}) {
            run("cmd Alex /reincarnate" + args);
            assertTrue(last(player("Alex")).contains("Incorrect syntax"));
        }
        run("cmd Alex /reincarnate give Bob 1");
        assertTrue(last(player("Alex")).contains("no player by that name online"));
        run("cmd Alex /reincarnate give Steve x");
        assertTrue(last(player("Alex")).contains("Invalid number format"));
        // The console can give summoners too; these land in Steve's second slot beside the three
        // from before.
        run("reincarnate give Steve 2");
        assertEquals(2, player("Steve").getInventory().getContents()[1].getAmount());
    }

    @Test
    void recipeComesFromTheConfig() throws Exception {
        start();
        ShapedRecipe recipe = server.recipes.get(0);
        // B is bone and D diamond: a diamond with a bone on each side.
        assertArrayEquals(new String[] {" B ", "BDB", " B "}, recipe.getShape());
        assertEquals("{B=BONE, D=DIAMOND}", recipe.getIngredientMap().toString());
        assertEquals(1, recipe.getResult().getAmount());
        assertEquals("\u00a75Summoner", recipe.getResult().getItemMeta().getDisplayName());
    }

    @Test
    void graveSkeletonDoesNoDamage() throws Exception {
        start();
        steveDies();
        // The first entity is the grave skeleton; the second skeleton is built directly and is not
        // a grave, so only the first hit is cancelled.
        EntityDamageByEntityEvent byGrave = new EntityDamageByEntityEvent(server.world.entities.get(0), player("Alex"));
        EntityDamageByEntityEvent byOther = new EntityDamageByEntityEvent(new Skeleton(server.world, server.world.getSpawnLocation()), player("Alex"));
        server.getPluginManager().callEvent(byGrave);
        server.getPluginManager().callEvent(byOther);
        assertTrue(byGrave.isCancelled());
        assertFalse(byOther.isCancelled());
    }

    @Test
    void stopSendsDeadPlayersToSpawn() throws Exception {
        start();
        steveDies();
        // Stopping disables the plugin; onDisable clears the dead manager, which is expected to
        // send Steve to spawn and remove his grave.
        server.stop();
        assertFalse(dead("Steve"));
        assertEquals(0.5, player("Steve").getLocation().getX());
        assertEquals(GameMode.SURVIVAL, player("Steve").getGameMode());
        assertTrue(server.world.entities.isEmpty());
    }

    @Test
    void worldGuardIsFoundOnlyWhenLoaded() throws Exception {
        start();
        // No plugin named WorldGuard is loaded yet, so the lookup gives null.
        assertNull(new WorldGuardInstance().getWorldGuard());
        // A bare description naming the empty WorldGuardPlugin class is enough to load a plugin
        // called WorldGuard; the lookup must then give that very instance.
        Path description = Files.write(plugins.resolve("worldguard.yml"),
                "name: WorldGuard\nmain: com.sk89q.worldguard.bukkit.WorldGuardPlugin\n".getBytes(StandardCharsets.UTF_8));
        assertSame(server.getPluginManager().loadPlugin(description.toUri().toURL(), plugins.toFile()), new WorldGuardInstance().getWorldGuard());
    }
}
