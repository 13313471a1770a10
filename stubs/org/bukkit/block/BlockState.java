// Stand-in for the Bukkit 1.12 server: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {
    private final Block block;
    private final Material type;
    private MaterialData data;
    String[] lines;

    BlockState(Block block) {
        this.block = block;
        type = block.type;
        data = block.data;
        lines = block.lines.clone();
    }

    public MaterialData getData() {
        return data;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public boolean update() {
        return update(false);
    }

    /**
     * Writes the snapshot back; unless forced, only onto a block still of the snapshot's type.
     */
    public boolean update(boolean force) {
        if (!force && block.type != type) {
            return false;
        }
        block.type = type;
        block.data = data;
        block.lines = lines.clone();
        return true;
    }
}
