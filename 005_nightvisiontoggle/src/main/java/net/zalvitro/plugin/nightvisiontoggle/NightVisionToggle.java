/*
 * Plugin entry point. Sponge injects the logger and container. On game initialization the plugin
 * builds one command that needs the nightvisiontoggle.base permission and runs Toggle, then
 * registers it under the alias list. Toggle reads the getters for its startup log line.
 */
package net.zalvitro.plugin.nightvisiontoggle;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zalvitro.plugin.nightvisiontoggle.Commands.Toggle;

import org.slf4j.Logger;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.plugin.PluginContainer;

@Plugin(id = "night-vision-toggle", name = "Night Vision Toggle", description = "Simple Night Vision toggle plugin for Sponge", url = "https://plugin.example/", authors = "example-author")
public class NightVisionToggle {

    @Inject
    private Logger logger;

    @Inject
    private PluginContainer container;

    /**
     * The double-brace initializer fills an anonymous ArrayList subclass with the three command
     * names.
     */
    private List<String> aliases = new ArrayList<String>(){{
                add("nightvision");
                add("vision");
                add("nv");
        }};


    @Listener
    public void onGameInit(GameInitializationEvent event) {
        CommandSpec toggle = CommandSpec.builder()
                .permission("nightvisiontoggle.base")
                .executor(new Toggle(this))
                .description(Utility.format("Toggle command for Night Vision"))
                .build();

        Sponge.getCommandManager().register(this, toggle, aliases);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginContainer getContainer() {
        return container;
    }

    /**
     * Callers get a read-only view, so they cannot change the registered aliases.
     */
    public List<String> getAliases() {
        return Collections.unmodifiableList(aliases);
    }

}
