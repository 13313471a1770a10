// Stand-in for the Bukkit 1.12 server: a block's data. The facing, which Bukkit keeps in the
// directional subclasses, is kept here for all of them.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class MaterialData {
    private final Material type;
    private BlockFace facing;

    public MaterialData(Material type) {
        this.type = type;
    }

    public Material getItemType() {
        return type;
    }

    public BlockFace getFacing() {
        return facing;
    }

    public void setFacingDirection(BlockFace face) {
        facing = face;
    }
}
