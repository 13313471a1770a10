// Stand-in for the Bukkit 1.12 server: one block of the world, with its type, data, sign lines
// and metadata by key.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    Material type;
    MaterialData data;
    String[] lines = {"", "", "", ""};
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        setType(freshType());
    }

    private Material freshType() {
        return y < 64 ? Material.GRASS : Material.AIR;
    }

    public Material getType() {
        return type;
    }

    /**
     * A new type comes with plain data and blank sign lines.
     */
    public void setType(Material type) {
        // Sets the type with no physics or neighbour updates, unlike Bukkit's setType(Material),
        // which applies physics.
        this.type = type;
        data = new MaterialData(type);
        lines = new String[] {"", "", "", ""};
    }

    public BlockState getState() {
        // Only signs get their own state class here; Bukkit also gives other tile blocks, such as
        // skulls and chests, their own state types.
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
    }

    public void removeMetadata(String key, Plugin owner) {
        List<MetadataValue> values = metadata.getOrDefault(key, new ArrayList<>());
        values.removeIf(value -> value.getOwningPlugin() == owner);
        if (values.isEmpty()) {
            metadata.remove(key);
        }
    }

    /**
     * True when the block differs from the fresh world.
     */
    public boolean isChanged() {
        return type != freshType() || data.getFacing() != null || !String.join("", lines).isEmpty() || !metadata.isEmpty();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ") " + type + (data.getFacing() == null ? "" : " facing " + data.getFacing())
                + (String.join("", lines).isEmpty() ? "" : " lines " + Arrays.toString(lines))
                + (metadata.isEmpty() ? "" : " metadata " + metadata);
    }
}
