// Stand-in for a Sponge server: loads a @Plugin class as the server would and runs the lines a person types.
package stubs.sponge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.flowpowered.math.vector.Vector3i;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.api.Game;
import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.tileentity.carrier.Chest;
import org.spongepowered.api.config.ConfigDir;
import org.spongepowered.api.effect.potion.PotionEffect;
import org.spongepowered.api.effect.potion.PotionEffectType;
import org.spongepowered.api.effect.potion.PotionEffectTypes;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameInitializationEvent;
import org.spongepowered.api.item.ItemType;
import org.spongepowered.api.item.inventory.ItemStack;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.plugin.PluginContainer;
import org.spongepowered.api.scheduler.Scheduler;
import org.spongepowered.api.service.pagination.PaginationService;
import org.spongepowered.api.world.World;

import stubs.luckperms.LuckPermsPlugin;

/**
 * Runs one plug-in against a simulated server. The constructor sets the global game, a pagination
 * service, LuckPerms and one world. load injects and initializes the plug-in, and run turns each
 * typed line into a command, a permission, an effect, a scheduler wait or a chest.
 */
public class Host {

    /** This server's name, as LuckPerms knows it. */
    public static final String SERVER_NAME = "survival";

    private final Game game;
    private final PrintStream out;
    /** The one world, where the host places chests. */
    public static final String WORLD = "world";
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final LuckPermsPlugin luckPerms;

    private final Path configRoot;

    /** A server whose plug-ins keep their configuration in a folder each under configRoot. */
    public Host(PrintStream out, Path configRoot) {
        this.out = out;
        this.configRoot = configRoot;
        this.game = new Game(out);
        this.luckPerms = new LuckPermsPlugin(SERVER_NAME, out);
        Sponge.setGame(game);
        game.getServiceManager().setProvider(this, PaginationService.class, new PaginationService());
        luckPerms.enable(luckPerms, game.getServiceManager());
        game.getServer().addWorld(WORLD);
    }

    /** Creates the plug-in through Guice, with its logger, container and the game injected, and starts it. */
    public <T> T load(Class<T> pluginClass) {
        PluginContainer container = new PluginContainer(pluginClass.getAnnotation(Plugin.class));
        Logger logger = LoggerFactory.getLogger(container.getName());
        T plugin = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(Logger.class).toInstance(logger);
                bind(PluginContainer.class).toInstance(container);
                bind(Game.class).toInstance(game);
                // Every @ConfigDir Path gets the plug-in's own folder, even with sharedRoot =
                // true, unlike a Sponge server, which injects the shared config folder in that
                // case.
                bind(Path.class).annotatedWith(ConfigDir.class).toInstance(configRoot.resolve(container.getId()));
            }
        }).getInstance(pluginClass);
        // Only GameInitializationEvent reaches the plug-in here, so listeners for other lifecycle
        // events never run; a Sponge server also posts pre-initialization, post-initialization and
        // server-start events.
        post(plugin, logger, new GameInitializationEvent());
        return plugin;
    }

    private static void post(Object plugin, Logger logger, Object event) {
        for (Method method : plugin.getClass().getMethods()) {
            if (method.isAnnotationPresent(Listener.class) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(plugin, event);
                } catch (InvocationTargetException e) {
                    logger.error("Could not pass " + event.getClass().getSimpleName() + " to the plug-in", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, newName -> {
            Player player = new Player(newName);
            luckPerms.join(player.getUniqueId(), newName);
            return player;
        });
    }

    /**
     * One typed line: "/command args" (the console), "player /command args", "perm player permission",
     * "effect player type" (an endless effect, e.g. speed), "wait seconds" (lets scheduled tasks run),
     * "chest x y z [item count]..." (places a chest holding those stacks, or shows what the chest there holds).
     */
    public void run(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        if (words[0].startsWith("/")) {
            game.getCommandManager().process(game.getServer().getConsole(), line.trim().substring(1));
        } else if (words.length == 3 && words[0].equals("perm")) {
            player(words[1]).grant(words[2]);
        } else if (words.length == 3 && words[0].equals("effect")) {
            Player player = player(words[1]);
            player.getOrCreate(org.spongepowered.api.data.manipulator.mutable.PotionEffectData.class).ifPresent(data ->
                    player.offer(data.addElement(PotionEffect.builder().potionType(effectType(words[2]))
                            .duration(Integer.MAX_VALUE).build())));
        } else if (words.length == 2 && words[0].equals("wait")) {
            game.getScheduler().runTicks(Math.round(Double.parseDouble(words[1]) * Scheduler.TICKS_PER_SECOND));
        } else if (words[0].equals("chest") && line.trim().split(" +").length >= 4) {
            chest(line.trim().split(" +"));
        } else if (words.length >= 2 && words[1].startsWith("/")) {
            game.getCommandManager().process(player(words[0]), line.trim().split(" +", 2)[1].substring(1));
        } else {
            out.println("[host] unknown line: " + line);
        }
    }

    private void chest(String[] words) {
        World world = game.getServer().getWorld(WORLD).get();
        Vector3i position = new Vector3i(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        if (words.length == 4) {
            out.println("[world] the chest at " + position + " holds "
                    + world.getTileEntity(position).map(chest -> ((Chest) chest).getInventory().toString()).orElse("nothing: there is none"));
            return;
        }
        Chest chest = new Chest();
        for (int i = 4; i + 1 < words.length; i += 2) {
            String id = words[i].contains(":") ? words[i] : "minecraft:" + words[i];
            chest.getInventory().offer(ItemStack.of(new ItemType(id), Integer.parseInt(words[i + 1])));
        }
        world.setTileEntity(position, chest);
    }

    private static PotionEffectType effectType(String name) {
        try {
            return (PotionEffectType) PotionEffectTypes.class.getField(name.toUpperCase()).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no effect " + name);
        }
    }

    /** Finds the @Plugin class among the compiled classes in a folder, as a server finds it in a jar. */
    static Class<?> findPlugin(Path classes) throws IOException, ClassNotFoundException {
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            names = files.map(classes::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).collect(Collectors.toList());
        }
        // The first @Plugin class in walk order wins and any others are ignored, unlike a Sponge
        // server, which loads every plug-in it finds.
        for (String name : names) {
            Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
            if (type.isAnnotationPresent(Plugin.class)) {
                return type;
            }
        }
        throw new ClassNotFoundException("no @Plugin class in " + classes);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out, Paths.get("config"));
        Class<?> pluginClass = findPlugin(Paths.get(args[0]));
        host.load(pluginClass);
        System.out.println("[host] " + pluginClass.getSimpleName() + " is running. Type \"player /command\", \"/command\","
                + " \"perm player permission\", \"effect player type\", \"wait seconds\" or \"chest x y z [item count]...\";"
                + " end of input stops the server.");
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (echo) {
                System.out.println("> " + line);
            }
            host.run(line);
        }
    }
}
