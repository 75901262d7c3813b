// Stand-in for the Bukkit API's FileConfiguration: a configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    /** With copyDefaults, the defaults that have no value are saved too. */
    protected ConfigurationSection toSave() {
        if (!options.copyDefaults || defaults == null) {
            return this;
        }
        ConfigurationSection merged = sectionOf(defaults.toMap());
        toMap().forEach(merged::set);
        return merged;
    }

    protected String header() {
        return options.header;
    }

    public abstract void save(File file) throws IOException;
}
