// Stand-in for the Bukkit 1.12 server: the data of a sign, which faces one way.
package org.bukkit.material;

import org.bukkit.Material;

public class Sign extends MaterialData {

    public Sign(Material type) {
        super(type);
    }
}
