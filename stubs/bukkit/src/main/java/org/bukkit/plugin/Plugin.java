// Stand-in for the Bukkit API's Plugin.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void onEnable();

    void onDisable();
}
