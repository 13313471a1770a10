// Stand-in for the Bukkit 1.12 server: a value a plugin has attached to a block.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class MetadataValue {
    private final Plugin owner;
    private final Object value;

    public MetadataValue(Plugin owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public Plugin getOwningPlugin() {
        return owner;
    }

    public String asString() {
        return value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        return asString();
    }
}
