/*
 * Builds and later takes down a grave for the single player given to the constructor.
 * spawnGravestone plays a lightning effect at the death spot, then places either a still skeleton
 * wearing the player's head or a sign-topped block grave, as the configured grave type chooses. It
 * then starts the respawn countdown and tells nearby players that the dead player can be
 * reincarnated. While the block grave is built, each location it changes or tags is saved into the
 * maps below, and its block gets "registered" metadata holding the player's UUID. delete uses
 * these maps to put the world back, so it must be the last call, since it nulls every field.
 */
package me.calterix.reincarnation.Utility;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.calterix.reincarnation.GraveTypes.GraveTypes;
import me.calterix.reincarnation.Manager.RespawnTimer;
import me.calterix.reincarnation.Reflection;
import me.calterix.reincarnation.Reincarnation;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Stairs;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Gravestone {

    @SuppressWarnings("unused")
	private String entityName;
    /**
     * Turns the player's yaw into a direction, which sets the sign's facing, the grave layout and
     * the stair's facing.
     */
    private LocationUtils locationUtils = new LocationUtils();
    private Player player;
    /**
     * Grave skeleton keyed by player name; only this player's name is ever put, so it holds at
     * most one entry.
     */
    private HashMap<String, Entity> entities = new HashMap<>();
    /**
     * Sign location keyed by the player's UUID; it stays empty until a stone grave is spawned.
     */
    private HashMap<UUID, Location> stoneGraves = new HashMap<>();
    /**
     * Full block data of the base row, read before the grave material overwrites it, so that
     * resetStoneGrave can restore both the type and the data.
     */
    private HashMap<Location, MaterialData> originalBlocks = new HashMap<>();
    /**
     * The two side spots at the player's height and the block types they had before the side
     * material replaced them.
     */
    private HashMap<Location, Material> flowers = new HashMap<>();
    /**
     * The blocks under the side spots; they are only tagged and never changed, so reset just
     * removes their tags.
     */
    private HashMap<Location, Material> dirt = new HashMap<>();
    /**
     * The stair spot behind the player and its earlier block type.
     */
    private HashMap<Location, Material> step = new HashMap<>();

    public Gravestone(Player player){
        this.player = player;
    }

    /**
     * Returns null until a stone grave has been spawned.
     */
    public Location getSignLocation(){
        return stoneGraves.get(player.getUniqueId());
    }

    /**
     * False while no sign is recorded, because equals against the null lookup fails.
     */
    public boolean isSignRegistered(Location loc){
        return loc.equals(stoneGraves.get(player.getUniqueId()));
    }

    /**
     * Matches only the skeleton spawned through this instance, since it searches this instance's
     * own map.
     */
    public boolean entityIsRegistered(Entity e){
        return entities.values().contains(e);
    }

    /**
     * Does nothing unless the block at the location is air. The layout is built from the player's
     * location: a row of three base blocks one level down along the facing axis, a stair at player
     * height behind the player, and a side block on each flank with the block under it. Every
     * earlier state is saved into the maps before the loops below change any block, so the reset
     * later sees the world as it was.
     */
    private void spawnStoneGrave(Location location){
        Block atLoc = location.getBlock();
        if(atLoc.getType() == Material.AIR){
            atLoc.setType(Material.SIGN_POST);
            Sign sign = (Sign)atLoc.getState();
            // Legacy sign data turns the post toward the player's facing; setData only changes the
            // snapshot until update is called.
            org.bukkit.material.Sign s = new org.bukkit.material.Sign(Material.SIGN_POST);
            s.setFacingDirection(locationUtils.getFacing(player));
            sign.setData(s);
            // Each configured line has its & colour codes translated and its %player% and
            // %timeOfDeath% placeholders replaced; the time is the current clock in the configured
            // SimpleDateFormat pattern. Sign lines are indexed 0 to 3, so the list may hold at
            // most four entries.
            List<String> list = ConfigUtil.graveSignText(player);
            for (int i = 0; i < list.size(); i++) {
                sign.setLine(i, ChatColor.translateAlternateColorCodes('&', list.get(i)).replaceAll("%player%",
                        player.getName()).
                        replaceAll("%timeOfDeath%", new SimpleDateFormat(ConfigUtil.deathTimeFormat()).format(Calendar.getInstance().getTime())));
            }
            // The sign's location is recorded for getSignLocation and isSignRegistered, and its
            // block is tagged like the other grave blocks.
            stoneGraves.put(player.getUniqueId(), sign.getLocation());
            sign.getLocation().getBlock().setMetadata("registered", new FixedMetadataValue(Reincarnation.getInstance(),
                    player.getUniqueId()));
            // The block under the player is the middle of the base row and is saved in every
            // direction.
            originalBlocks.put(player.getLocation().subtract(0, 1, 0), player.getLocation().subtract(0, 1, 0).getBlock().getState().getData());
            // Each case adds the two ends of the base row, the stair spot one block opposite the
            // facing (z+1 for N, z-1 for S, x-1 for E, x+1 for W) and the side pair on the
            // crossing axis: x±1 for N and S, z±1 for E and W.
            switch (locationUtils.getCardinalDirection(player)){
                case "N":
                    originalBlocks.put(player.getLocation().subtract(0, 1, 1), player.getLocation().subtract(0, 1, 1).
                            getBlock().getState().getData());
                    step.put(player.getLocation().add(0, 0, 1),player.getLocation().add(0,0,1).getBlock().getType());
                    originalBlocks.put(player.getLocation().add(0, -1, 1), player.getLocation().add(0, -1, 1).
                            getBlock().getState().getData());
                    flowers.put(player.getLocation().add(1, 0, 0), player.getLocation().add(1, 0, 0).
                            getBlock().getType());
                    flowers.put(player.getLocation().subtract(1, 0, 0), player.getLocation().subtract(1, 0, 0).
                            getBlock().getType());
                    dirt.put(player.getLocation().add(1, 0, 0).subtract(0, 1, 0), player.getLocation()
                            .add(1, 0, 0).subtract(0, 1, 0).getBlock().getType());
                    dirt.put(player.getLocation().subtract(1, 1, 0), player.getLocation()
                            .subtract(1, 1, 0).getBlock().getType());
                    break;
                case "S":
                    originalBlocks.put(player.getLocation().subtract(0, 1, 0).add(0, 0, 1), player.getLocation().subtract(0, 1, 0).add(0, 0, 1).
                            getBlock().getState().getData());
                    step.put(player.getLocation().subtract(0, 0, 1),player.getLocation().subtract(0,0,1).getBlock().getType());
                    originalBlocks.put(player.getLocation().subtract(0, 1, 1), player.getLocation().subtract(0, 1, 1).
                            getBlock().getState().getData());
                    flowers.put(player.getLocation().add(1, 0, 0), player.getLocation().add(1, 0, 0).
                            getBlock().getType());
                    flowers.put(player.getLocation().subtract(1, 0, 0), player.getLocation().subtract(1, 0, 0).
                            getBlock().getType());
                    dirt.put(player.getLocation().add(1, 0, 0).subtract(0, 1, 0), player.getLocation()
                            .add(1, 0, 0).subtract(0, 1, 0).getBlock().getType());
                    dirt.put(player.getLocation().subtract(1, 1, 0), player.getLocation()
                            .subtract(1, 1, 0).getBlock().getType());
                    break;
                case "E":
                    originalBlocks.put(player.getLocation().subtract(0, 1, 0).add(1, 0, 0), player.getLocation().subtract(0, 1, 0).add(1, 0, 0).
                            getBlock().getState().getData());
                    step.put(player.getLocation().subtract(1,0,0),player.getLocation().subtract(1,0,0).getBlock().getType());
                    originalBlocks.put(player.getLocation().subtract(1, 1, 0), player.getLocation().subtract(1, 1, 0).
                            getBlock().getState().getData());
                    flowers.put(player.getLocation().add(0, 0, 1), player.getLocation().add(0, 0, 1).
                            getBlock().getType());
                    flowers.put(player.getLocation().subtract(0, 0, 1), player.getLocation().subtract(0, 0, 1).
                            getBlock().getType());
                    dirt.put(player.getLocation().add(0, 0, 1).subtract(0, 1, 0), player.getLocation()
                            .add(0, 0, 1).subtract(0, 1, 0).getBlock().getType());
                    dirt.put(player.getLocation().subtract(0, 1, 1), player.getLocation()
                            .subtract(0, 1, 1).getBlock().getType());
                    break;
                case "W":
                    originalBlocks.put(player.getLocation().subtract(1, 1, 0), player.getLocation().subtract(1, 1, 0).
                            getBlock().getState().getData());
                    step.put(player.getLocation().add(1,0,0),player.getLocation().add(1,0,0).getBlock().getType());
                    originalBlocks.put(player.getLocation().add(1, -1, 0), player.getLocation().add(1, -1, 0).
                            getBlock().getState().getData());
                    flowers.put(player.getLocation().add(0, 0, 1), player.getLocation().add(0, 0, 1).
                            getBlock().getType());
                    flowers.put(player.getLocation().subtract(0, 0, 1), player.getLocation().subtract(0, 0, 1).
                            getBlock().getType());
                    dirt.put(player.getLocation().add(0, 0, 1).subtract(0, 1, 0), player.getLocation()
                            .add(0, 0, 1).subtract(0, 1, 0).getBlock().getType());
                    dirt.put(player.getLocation().subtract(0, 1, 1), player.getLocation()
                            .subtract(0, 1, 1).getBlock().getType());
                    break;
            }
            // Material.valueOf throws IllegalArgumentException if the configured name is not a
            // Material constant; by then the sign is already placed.
            for (Location locs : originalBlocks.keySet()) {
                locs.getBlock().setType(Material.valueOf(ConfigUtil.getGraveMaterialType()));
                registerBlock(locs.getBlock());
            }
            for (Location fLoc : flowers.keySet()){
                fLoc.getBlock().setType(Material.valueOf(ConfigUtil.getSideMaterialType()));
                registerBlock(fLoc.getBlock());            
            }
            // Dirt blocks keep their type and only gain the tag.
            for(Location dLoc : dirt.keySet()){
                registerBlock(dLoc.getBlock());
            }
            // Each stair faces away from the player, using getInvertedFacing. The state is read
            // after setType so that the Stairs data applies to the new block, and update(true)
            // forces the write.
            for(Location sLoc : step.keySet()){
                sLoc.getBlock().setType(Material.COBBLESTONE_STAIRS);
                BlockState state = sLoc.getBlock().getState();
                Stairs stairsCustom = new Stairs(sLoc.getBlock().getType());
                stairsCustom.setFacingDirection(locationUtils.getInvertedFacing(player));
                state.setData(stairsCustom);
                state.update(true);
                state.update();
                registerBlock(sLoc.getBlock());
            }
            // The sign snapshot taken at the start still holds the text and facing set above;
            // writing it with force places them on the block.
            sign.update(true);
            sign.update();
        }
    }

    /**
     * Tags the block with the player's UUID under "registered"; unregisterBlock removes only this
     * plugin's value for that key.
     */
    private void registerBlock(Block block){
        block.setMetadata("registered", new FixedMetadataValue(Reincarnation.getInstance(), player.getUniqueId()));
    }

    private void unregisterBlock(Block block){
        block.removeMetadata("registered", Reincarnation.getInstance());
    }

    /**
     * Restores the saved base blocks, the side and stair block types, and removes their tags and
     * those of the blocks under the side blocks.
     */
    private void resetStoneGrave(){
        // Setting the type first and then reading a fresh state lets the saved MaterialData, such
        // as its orientation or variant, be applied to a block of the matching type.
        for (Map.Entry<Location, MaterialData> entry : originalBlocks.entrySet()) {
            entry.getKey().getBlock().setType(entry.getValue().getItemType());
            BlockState state = entry.getKey().getBlock().getState();
            state.setData(entry.getValue());
            state.update(true);
            unregisterBlock(entry.getKey().getBlock());
        }
        for(Map.Entry<Location, Material> entryFlower : flowers.entrySet()){
            entryFlower.getKey().getBlock().setType(entryFlower.getValue());
            unregisterBlock(entryFlower.getKey().getBlock());
        }
        for(Map.Entry<Location, Material> entrySteps : step.entrySet()){
            entrySteps.getKey().getBlock().setType(entrySteps.getValue());
            unregisterBlock(entrySteps.getKey().getBlock());
        }
        for(Location dLoc : dirt.keySet()){
            unregisterBlock(dLoc.getBlock());
        }
    }

    /**
     * Spawns the grave skeleton on the non-1_8 branch: it has no AI, is invulnerable, takes its
     * name from the config, wears the player's head and has an empty hand. It is stored in the
     * dead manager's map by UUID and in this instance's map by name.
     */
    private void spawnEntity(){
        Skeleton skeleton = player.getWorld().spawn(player.getLocation(), Skeleton.class);
        skeleton.setAI(false);
        skeleton.setCustomName(ConfigUtil.deathSkeletonName(player));
        entityName = ConfigUtil.deathSkeletonName(player);
        skeleton.setCustomNameVisible(true);
        skeleton.setInvulnerable(true);
        skeleton.setNoDamageTicks(9999);
        skeleton.setCanPickupItems(false);
        skeleton.setCollidable(false);
        // The skull type's ordinal serves as the item's damage value to select the player-head
        // variant, which setOwner then skins with the player.
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwner(player.getName());
        head.setItemMeta(meta);
        skeleton.getEquipment().setItemInMainHand(new ItemStack(Material.AIR, 1));
        skeleton.getEquipment().setHelmet(head);
        skeleton.playEffect(EntityEffect.VILLAGER_HAPPY);
        Reincarnation.getInstance().deadManager.entities.put(player.getUniqueId(), skeleton);
        entities.put(player.getName(), skeleton);
    }
    
    @SuppressWarnings("unused")
	private void removeEntityAI_old(Object entity){
        try {
            Class<?> craftSkeleton = Reflection.getCBSClass("entity.CraftSkeleton");
            Object handle = craftSkeleton.getDeclaredMethod("getHandle").invoke(entity);
            Bukkit.broadcastMessage("§dGetting methods for class: §a"+handle.getClass().getSimpleName());
            for(Method m : handle.getClass().getDeclaredMethods()){
                if(m.getParameterTypes().length >= 1){
                    for(int i = 0; i < m.getParameterTypes().length; i++){
                        Bukkit.broadcastMessage("§fMethod: §2"+m.getName()+"§6("+m.getParameterTypes()[i].getSimpleName()+"§6)");
                    }
                }
                else {
                    Bukkit.broadcastMessage("§fMethod: §2"+m.getName()+"§6()");
                }
            }
            Class<?> tagCompound = Reflection.getNMSClass("NBTTagCompound");
            Constructor<?> cl = tagCompound.getConstructor();
            Object val = cl.newInstance();
            System.out.print("Made new instance: "+val.getClass().getName());
            val.getClass().getDeclaredMethod("setInt", String.class, int.class).invoke(val, "NoAI", 1);
            handle.getClass().getDeclaredMethod("r", Reflection.getNMSClass("Entity")).invoke(entity, entity);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Used on the 1_8 branch: a Slowness effect with a very large duration and amplifier holds the
     * skeleton in place, and the name is built inline rather than read from the config. It goes
     * only into this instance's map.
     */
    private void spawnEntity_old(){
        Skeleton skeleton = player.getWorld().spawn(player.getLocation(), Skeleton.class);
        skeleton.damage(0.0);
        skeleton.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 99999, 99999, false, false));
        skeleton.setCustomName(ChatColor.BOLD+"RIP "+ChatColor.DARK_RED+player.getName()+ChatColor.WHITE+" ✞");
        skeleton.setCustomNameVisible(true);
        skeleton.setNoDamageTicks(9999);
        skeleton.setCanPickupItems(false);
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwner(player.getName());
        head.setItemMeta(meta);
        skeleton.getEquipment().setItemInHand(new ItemStack(Material.AIR, 1));
        skeleton.getEquipment().setHelmet(head);
        entities.put(player.getName(), skeleton);
    }

    /**
     * Removes this player's skeleton and, if a stone grave was built, clears the sign and restores
     * the saved blocks. It then nulls every field, so any later call on this instance throws
     * NullPointerException.
     */
    public void delete(){
        if(entities.size() > 0) {
            for (Map.Entry<String, Entity> entry : entities.entrySet()) {
                if (entry.getKey().equals(player.getName())) {
                    // On 1_8 the skeleton is killed with heavy damage instead of being removed.
                    if(!Reincarnation.version.contains("1_8")) {
                        entry.getValue().remove();
                    }
                    else {
                        ((Skeleton) entry.getValue()).damage(9999);
                    }
                }
            }
        }
        // Both maps are filled only by spawnStoneGrave, so this branch runs only after a stone
        // grave was built.
        if(stoneGraves.size() > 0 && flowers.size() > 0){
            for(Map.Entry<UUID, Location> graveEntry : stoneGraves.entrySet()){
                if(graveEntry.getKey().equals(player.getUniqueId())){
                    Location loc = graveEntry.getValue();
                    loc.getBlock().setType(Material.AIR);
                    unregisterBlock(loc.getBlock());
                }
            }
            resetStoneGrave();
        }
        locationUtils = null;
        step = null;
        flowers = null;
        dirt = null;
        entities = null;
        stoneGraves = null;
        originalBlocks = null;
        player = null;
    }

    /**
     * Runs only when the block at the player's feet is air. Lightning, thunder and, outside 1_8,
     * smoke mark the spot; then the configured type chooses a skeleton or a stone grave. Any other
     * type gets only the effects, timer and messages.
     */
    public void spawnGravestone(){
        Location pLoc = player.getLocation();
        Block blockAtLoc = player.getWorld().getBlockAt(pLoc);
        if(blockAtLoc.getType() == Material.AIR){
            if(!Reincarnation.version.contains("1_8")) {
                player.playSound(pLoc, Sound.ENTITY_LIGHTNING_THUNDER, 1, 1);
                player.getWorld().strikeLightningEffect(pLoc);
                player.spawnParticle(Particle.SMOKE_LARGE, pLoc, 20);
                if(GraveTypes.getGraveTypeFromConfig().equals(GraveTypes.SKELETON)){
                    spawnEntity();
                }
                else if(GraveTypes.getGraveTypeFromConfig().equals(GraveTypes.STONE_GRAVE)){
                    spawnStoneGrave(player.getLocation());
                }
            }
            else {
                // The sound constant is looked up by name at runtime, so the code compiles against
                // the newer Sound enum; valueOf throws if that name is absent.
                player.getWorld().playSound(player.getLocation(), Sound.valueOf("AMBIENCE_THUNDER"), 1, 1);
                player.getWorld().strikeLightningEffect(player.getLocation());
                if(GraveTypes.getGraveTypeFromConfig().equals(GraveTypes.SKELETON)) {
                    spawnEntity_old();
                }
                else if(GraveTypes.getGraveTypeFromConfig().equals(GraveTypes.STONE_GRAVE)){
                    spawnStoneGrave(player.getLocation());
                }
            }            
            // The countdown starts now and its task is cancelled one second after deadTime, at 20
            // ticks per second; for example, deadTime 10 gives 20 * 11 = 220 ticks.
            RespawnTimer timer = new RespawnTimer(player);
            timer.startCountdown();
            player.sendMessage(ConfigUtil.countdownMessage(ConfigUtil.deadTime()));
            // The same-world test comes first because Location.distance throws
            // IllegalArgumentException across worlds. The dead player, at distance 0, also gets
            // the message.
            Bukkit.getServer().getOnlinePlayers().stream().filter(rad -> rad.getWorld().equals(player.getWorld()) &&
                    rad.getLocation().distance(player.getLocation()) <= ConfigUtil.distance()).forEach(rad ->
                            rad.sendMessage(ConfigUtil.reincarnateAvailable(player)));
            Bukkit.getScheduler().runTaskLater(Reincarnation.getInstance(), new BukkitRunnable() {
                @Override
                public void run() {
                    Bukkit.getScheduler().cancelTask(timer.getID());
                    timer.delete();
                }
            }, 20 * (ConfigUtil.deadTime()+1));
            // Reincarnate right away if the dead player's inventory held a summoning item
            Bukkit.getScheduler().runTaskLater(Reincarnation.getInstance(), new BukkitRunnable() {
                @Override
                public void run() {
                    // Runs 60 ticks (3 seconds) after death and reads the inventory that the dead
                    // manager saved under the player's UUID. A stack qualifies only if its
                    // material matches the summoner item and its display name equals the
                    // configured name; reincarnatePlayer is called once for each qualifying stack.
                    for (ItemStack s : Reincarnation.getInstance().deadManager.deadInv.get(player.getUniqueId())) {
                        if (s != null && s.getType() != null) {
                            if (s.getType() == ConfigUtil.summonerItemMaterial() && s.hasItemMeta()) {
                                if (ConfigUtil.summonerName().equals(s.getItemMeta().getDisplayName())) {
                                    Reincarnation.getInstance().deadManager.reincarnatePlayer(player, player);
                                }
                            }
                        }
                    }
                }
            }, 60L);
        }
    }

}
