/*
 * Maps a player's yaw to one of four compass letters and to the matching or opposite block face,
 * which set the grave's layout and orientation.
 */
package me.calterix.reincarnation.Utility;

import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class LocationUtils {

    /**
     * Yaw is first shifted into 0–360, then quarter arcs centred on 0, 90, 180 and 270 give S, W,
     * N and E; for example, yaw -100 becomes 260, which is E.
     */
    String getCardinalDirection(Player player){
        float yaw = player.getLocation().getYaw();
        if(yaw < 0){
            yaw += 360;
        }
        if(yaw >= 315 || yaw < 45){
            return "S";
        }
        else if(yaw < 135){
            return "W";
        }
        else if(yaw < 225){
            return "N";
        }
        else if(yaw < 315){
            return "E";
        }
        return "";
    }

    BlockFace getFacing(Player player) {
        String dir = getCardinalDirection(player);
        switch(dir) {
            case "N": return BlockFace.NORTH;
            case "S": return BlockFace.SOUTH;
            case "E": return BlockFace.EAST;
            case "W": return BlockFace.WEST;
        }
        return BlockFace.NORTH;
    }

    /**
     * Returns the face opposite to getFacing's; an unknown letter falls back to NORTH.
     */
    BlockFace getInvertedFacing(Player player) {
        String dir = getCardinalDirection(player);
        switch(dir) {
            case "N": return BlockFace.SOUTH;
            case "S": return BlockFace.NORTH;
            case "E": return BlockFace.WEST;
            case "W": return BlockFace.EAST;
        }
        return BlockFace.NORTH;
    }
}
