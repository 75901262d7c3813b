// Stand-in for Sponge API 7's Game: the running server's managers, and where the host shows what happens.
package org.spongepowered.api;

import java.io.PrintStream;

import org.spongepowered.api.command.CommandManager;
import org.spongepowered.api.scheduler.Scheduler;
import org.spongepowered.api.service.ServiceManager;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.serializer.TextSerializers;

public class Game {

    private final CommandManager commandManager = new CommandManager();
    private final ServiceManager serviceManager = new ServiceManager();
    private final Scheduler scheduler = new Scheduler();
    private final Server server = new Server();
    private final PrintStream out;

    public Game(PrintStream out) {
        this.out = out;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Server getServer() {
        return server;
    }

    /** Shows a message as its receiver gets it, in '&' codes, with the command that each clickable part runs. */
    public void print(String receiver, Text message) {
        StringBuilder line = new StringBuilder(receiver).append(": ")
                .append(TextSerializers.FORMATTING_CODE.serialize(message));
        appendClicks(message, line);
        out.println(line);
    }

    private static void appendClicks(Text text, StringBuilder line) {
        if (text.getClickAction() != null) {
            line.append(" [click runs ").append(text.getClickAction().getResult()).append(']');
        }
        text.getChildren().forEach(child -> appendClicks(child, line));
    }

    /** Shows what a plug-in did to the world, where its own messages don't. */
    public void report(String what) {
        out.println("[world] " + what);
    }
}
