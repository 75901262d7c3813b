// Stand-in for Sponge API 7's Sponge: static access to the running game, which the host sets.
package org.spongepowered.api;

import org.spongepowered.api.command.CommandManager;
import org.spongepowered.api.scheduler.Scheduler;
import org.spongepowered.api.service.ServiceManager;

public final class Sponge {

    private static Game game;

    private Sponge() {
    }

    public static void setGame(Game running) {
        game = running;
    }

    /**
     * Gives null before setGame, unlike Sponge, which throws IllegalStateException.
     */
    public static Game getGame() {
        return game;
    }

    public static CommandManager getCommandManager() {
        return game.getCommandManager();
    }

    public static ServiceManager getServiceManager() {
        return game.getServiceManager();
    }

    public static Scheduler getScheduler() {
        return game.getScheduler();
    }

    public static Server getServer() {
        return game.getServer();
    }
}
