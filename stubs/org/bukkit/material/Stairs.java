// Stand-in for the Bukkit 1.12 server: the data of a stair, which faces one way.
package org.bukkit.material;

import org.bukkit.Material;

public class Stairs extends MaterialData {

    public Stairs(Material type) {
        super(type);
    }
}
