/*
 * Resolves a class by name in the server's version-specific net.minecraft.server or CraftBukkit
 * package, built from Reincarnation.version, which onEnable must set before any call.
 */
package me.calterix.reincarnation;

/**
 * Looks up the server's version-specific classes by name.
 */
public class Reflection {

    public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + Reincarnation.version + "." + name);
    }

    public static Class<?> getCBSClass(String name) throws ClassNotFoundException {
        return Class.forName("org.bukkit.craftbukkit." + Reincarnation.version + "." + name);
    }
}
