/*
 * On game initialization, loads the party setup from the plug-in's own config folder, logs where
 * the setup file lives, and registers the dropparty command, which passes the party name and the
 * optional admin flag to EventManager.startParty. The setup is loaded before the command is
 * registered because startParty reads it through SetupConfiguration.getInstance.
 */
package com.github.fenrerio.dropparty;

import com.github.fenrerio.dropparty.config.SetupConfiguration;
import com.github.fenrerio.dropparty.events.EventManager;
import com.google.inject.Inject;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.config.ConfigDir;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.text.Text;

/**
 * Entry class that Sponge loads: reads the setup and registers /dropparty <name> [admin].
 */
@Plugin(id = "dropparty", name = "DropParty", description = "Drop parties that spawn the items of chests at a drop point")
public class DropParty {

    @Inject
    private Logger logger;

    @Inject
    @ConfigDir(sharedRoot = false)
    private Path configDir;

    @Listener
    public void onGameInit(GameInitializationEvent event) throws Exception {
        // If loading throws, the exception leaves onGameInit before the command is registered, so
        // the command never exists without a setup that was read.
        SetupConfiguration.load(configDir);
        logger.info("Drop parties are set up in " + configDir.resolve("setup.conf"));
        CommandSpec start = CommandSpec.builder()
                .permission("dropparty.start")
                .description(Text.of("Starts the drop party set up under that name"))
                .arguments(GenericArguments.string(Text.of("name")), GenericArguments.optional(GenericArguments.bool(Text.of("admin"))))
                .executor((src, args) -> {
                    // The admin argument is optional, so a missing value falls back to false, a
                    // normal party that empties the chests. A CommandException from startParty (a
                    // party still running, an unknown name, no chest found) propagates instead of
                    // the success result.
                    EventManager.startParty(this, args.<String>getOne("name").get(), args.<Boolean>getOne("admin").orElse(false));
                    return CommandResult.success();
                })
                .build();
        Sponge.getCommandManager().register(this, start, "dropparty");
    }
}
