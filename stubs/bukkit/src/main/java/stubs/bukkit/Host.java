// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names as a server would, and runs the lines a person
// types.
package stubs.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Host {

    private static final Logger LOG = Logger.getLogger("Minecraft");

    private final Server server;
    private final Path pluginsFolder;
    private final VaultPlugin vault = new VaultPlugin();

    /** A server whose plug-ins keep their data in a folder each under pluginsFolder, with Vault enabled. */
    public Host(PrintStream out, Path pluginsFolder) {
        this.server = new Server(out);
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(server);
        logTo(out);
        // Vault is enabled from a fixed description before any plugin.yml is read, not loaded from
        // its own jar.
        enable(vault, new PluginDescriptionFile("Vault", "1.7.3", VaultPlugin.class.getName()));
    }

    private static void logTo(PrintStream out) {
        Logger root = LogManager.getLogManager().getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String name = record.getLoggerName().equals(LOG.getName()) ? "" : "[" + record.getLoggerName() + "] ";
                out.println("[" + record.getLevel() + "] " + name + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    out.print(trace);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
    }

    public Server getServer() {
        return server;
    }

    /** Creates the main class that plugin.yml names, hands it what a server does, declares its commands and enables it. */
    public Plugin load(InputStream pluginYml) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
        LOG.info("Loading " + description.getFullName());
        // The class comes through the host's own class loader, while a server gives each plug-in
        // jar a class loader of its own.
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        description.getCommands().forEach(name -> server.getCommands().put(name.toLowerCase(), new PluginCommand(name)));
        enable(plugin, description);
        return plugin;
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(server, description, new File(pluginsFolder.toFile(), description.getName()));
        server.getPluginManager().addPlugin(plugin);
        LOG.info("Enabling " + description.getFullName());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "Error occurred while enabling " + description.getFullName() + " (Is it up to date?)", e);
        }
    }

    /** One typed line: "/command args" (the console), "player /command args", "perm player permission", "wait seconds". */
    public void run(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        if (words[0].startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.trim().substring(1));
        } else if (words.length == 3 && words[0].equals("perm")) {
            server.getOrJoin(words[1]).grant(words[2]);
        } else if (words.length == 2 && words[0].equals("wait")) {
            server.getScheduler().runTicks(Math.round(Double.parseDouble(words[1]) * BukkitScheduler.TICKS_PER_SECOND));
        } else if (words.length >= 2 && words[1].startsWith("/")) {
            server.dispatchCommand(server.getOrJoin(words[0]), line.trim().split(" +", 2)[1].substring(1));
        } else {
            server.getOut().println("[host] unknown line: " + line);
        }
    }

    /** Disables the plug-ins as a server does when it stops. */
    public void stop() {
        Plugin[] plugins = server.getPluginManager().getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            Plugin plugin = plugins[i];
            try {
                server.getPluginManager().disablePlugin(plugin);
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
            }
        }
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Host host = new Host(System.out, Paths.get("plugins"));
        try (InputStream pluginYml = Files.newInputStream(Paths.get(args[0], "plugin.yml"))) {
            host.load(pluginYml);
        }
        System.out.println("[host] The server is running. Type \"player /command\", \"/command\", \"perm player permission\""
                + " or \"wait seconds\"; end of input stops the server.");
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (echo) {
                System.out.println("> " + line);
            }
            host.run(line);
        }
        host.stop();
    }
}
