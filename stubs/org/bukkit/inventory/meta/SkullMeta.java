// Stand-in for the Bukkit 1.12 server: the meta of a head, with the player who owns the skin.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " owner " + owner;
    }
}
