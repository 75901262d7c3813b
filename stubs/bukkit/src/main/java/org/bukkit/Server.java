// Stand-in for the Bukkit API's Server: its world, players, plug-ins, services, scheduler and commands.
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final World world;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ItemFactory itemFactory = new ItemFactory();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();

    public Server(PrintStream out) {
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        this.world = new World("world", out);
    }

    public String getBukkitVersion() {
        // This stub always reports this fixed version, whereas Bukkit gives the running server's.
        return "1.14.4-R0.1-SNAPSHOT";
    }

    public PrintStream getOut() {
        return out;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    /** The player with that name, who joins the first time it is named. */
    public Player getOrJoin(String name) {
        Player player = new Player(name, out, world);
        return players.computeIfAbsent(player.getUniqueId(), id -> player);
    }

    public Player getPlayer(UUID uniqueId) {
        return players.get(uniqueId);
    }

    public OfflinePlayer getOfflinePlayer(UUID uniqueId) {
        Player player = players.get(uniqueId);
        return player != null ? player : new OfflinePlayer.Unknown(uniqueId);
    }

    public Map<String, PluginCommand> getCommands() {
        return commands;
    }

    /** Runs "name args" for the sender, as typed after the slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        // The executor is called directly, with no permission test and no usage message when it
        // returns false, unlike Bukkit's PluginCommand, which does both.
        return command.getExecutor().onCommand(sender, command, words[0], args);
    }
}
