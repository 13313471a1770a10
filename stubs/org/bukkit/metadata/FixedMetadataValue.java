// Stand-in for the Bukkit 1.12 server: a metadata value fixed when it is made.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue extends MetadataValue {

    public FixedMetadataValue(Plugin owner, Object value) {
        super(owner, value);
    }
}
