// Stand-in for Sponge API 7's Server: its console and its worlds.
package org.spongepowered.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.spongepowered.api.command.source.ConsoleSource;
import org.spongepowered.api.world.World;

/**
 * Sponge's Server has no addWorld; this one makes a named world once, then reuses it.
 */
public class Server {

    private final ConsoleSource console = new ConsoleSource();
    private final Map<String, World> worlds = new LinkedHashMap<>();

    public ConsoleSource getConsole() {
        return console;
    }

    public Optional<World> getWorld(String name) {
        return Optional.ofNullable(worlds.get(name));
    }

    public World addWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }
}
