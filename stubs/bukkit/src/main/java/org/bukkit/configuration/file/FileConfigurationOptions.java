// Stand-in for the Bukkit API's FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    boolean copyDefaults;
    String header;

    /**
     * Here FileConfiguration reads these fields directly, while Bukkit's FileConfigurationOptions
     * exposes them through getters.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }
}
