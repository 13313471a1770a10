// Stand-in for the Bukkit 1.12 server: the base of a plugin, with its data folder, config.yml
// and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Holds a plugin's name, data folder, declared commands and config, all set through the public
 * init call rather than by Bukkit's plugin class loader.
 */
public class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private ConfigurationSection config;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    /**
     * Called by the PluginManager that loads the plugin.
     */
    public void init(String name, File dataFolder, Collection<String> commandNames) {
        this.name = name;
        this.dataFolder = dataFolder;
        for (String command : commandNames) {
            commands.put(command, new PluginCommand(command, this));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Copies the jar's config.yml into the data folder when none is there.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The data folder's config.yml, read once; empty when there is none.
     */
    public ConfigurationSection getConfig() {
        // Bukkit's getConfig returns a FileConfiguration with the jar's config.yml as defaults,
        // while this stub returns a plain section with no defaults.
        if (config == null) {
            Map<String, Object> values = null;
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) {
                try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    values = new Yaml().load(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            config = new ConfigurationSection(values == null ? new LinkedHashMap<>() : values);
        }
        return config;
    }
}
