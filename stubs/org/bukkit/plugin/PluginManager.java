// Stand-in for the Bukkit 1.12 server: loads plugins from their plugin.yml, enables and disables
// them, and hands each event to the handlers registered for it, in registration order.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps loaded plugins and event handlers for a test server; unlike Bukkit, where PluginManager is
 * an interface implemented by SimplePluginManager, this is a concrete class.
 */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Bukkit returns a Plugin array here, while this stub returns a copied collection.
     */
    public Collection<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    /**
     * Makes the main class that the plugin.yml names, with its data folder under pluginsFolder.
     */
    public Plugin loadPlugin(URL description, File pluginsFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        String name = String.valueOf(yml.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main"))).getDeclaredConstructor().newInstance();
        @SuppressWarnings("unchecked")
        Map<String, Object> commands = (Map<String, Object>) yml.get("commands");
        plugin.init(name, new File(pluginsFolder, name), commands == null ? new ArrayList<>() : commands.keySet());
        plugins.put(name, plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).onEnable();
            System.out.println("[" + plugin.getName() + "] enabled");
        } catch (Throwable e) {
            Bukkit.getServer().warn(plugin, "enabling", e);
        }
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins.values()) {
            try {
                ((JavaPlugin) plugin).onDisable();
                System.out.println("[" + plugin.getName() + "] disabled");
            } catch (Throwable e) {
                Bukkit.getServer().warn(plugin, "disabling", e);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, not sorted by EventPriority as Bukkit does.
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().warn(handler.plugin, event.getClass().getSimpleName() + " handler", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
