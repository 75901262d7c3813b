// Stand-in for the Bukkit API's PluginManager: the loaded plug-ins by name and their listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName().toLowerCase(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name.toLowerCase());
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * Keeps the listener but ignores the plug-in, to which Bukkit ties each handler.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            Logger.getLogger("Minecraft").info("Disabling " + plugin.getDescription().getFullName());
            plugin.setEnabled(false);
        }
    }
}
