// Stand-in for Sponge API 7's PluginContainer: what the server knows of a loaded plug-in.
package org.spongepowered.api.plugin;

public class PluginContainer {

    private final Plugin plugin;

    public PluginContainer(Plugin plugin) {
        this.plugin = plugin;
    }

    public String getId() {
        return plugin.id();
    }

    public String getName() {
        return plugin.name().isEmpty() ? plugin.id() : plugin.name();
    }
}
