/*
 * Grave styles; valueOf throws IllegalArgumentException unless the configured string exactly
 * matches a constant, case included.
 */
package me.calterix.reincarnation.GraveTypes;

import me.calterix.reincarnation.Utility.ConfigUtil;

public enum GraveTypes {
    SKELETON, STONE_GRAVE;

    public static GraveTypes getGraveTypeFromConfig() {
        return GraveTypes.valueOf(ConfigUtil.getGraveType());
    }
}
