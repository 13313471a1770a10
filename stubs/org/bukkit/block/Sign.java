// Stand-in for the Bukkit 1.12 server: the state of a sign block, with its four lines.
package org.bukkit.block;

public class Sign extends BlockState {

    Sign(Block block) {
        super(block);
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
