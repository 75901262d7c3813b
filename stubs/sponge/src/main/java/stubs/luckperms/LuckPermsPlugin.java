// Stand-in for the LuckPerms plug-in: implements the served LuckPerms API (net.luckperms:api) for the calls that
// 006_chatcolor makes - a user per player, meta nodes with a server context, cached meta, saving - and registers
// itself as the plug-in does, with LuckPermsProvider and the Sponge ServiceManager.
package stubs.luckperms;

import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.types.MetaNode;

import org.spongepowered.api.service.ServiceManager;

public class LuckPermsPlugin {

    private final String serverName;
    private final PrintStream out;
    private final Map<UUID, User> users = new LinkedHashMap<>();
    private final LuckPerms api = implement(LuckPerms.class, new Api());

    public LuckPermsPlugin(String serverName, PrintStream out) {
        this.serverName = serverName;
        this.out = out;
    }

    /** Registers the API where plug-ins look for it. */
    public void enable(Object plugin, ServiceManager services) {
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        services.setProvider(plugin, LuckPerms.class, api);
    }

    /** Loads the user of a player who joins. */
    public void join(UUID uniqueId, String username) {
        users.computeIfAbsent(uniqueId, id -> implement(User.class, new UserData(id, username)));
    }

    /**
     * Makes an API interface out of a class that has only the methods called: each call goes to the method of the
     * same name and parameters; the interface's default methods run as they are; any other call is unsupported.
     */
    static <T> T implement(Class<T> type, Object target) {
        return type.cast(Proxy.newProxyInstance(LuckPermsPlugin.class.getClassLoader(), new Class<?>[]{type},
                new Handler(type, target)));
    }

    static Object targetOf(Object proxy) {
        return ((Handler) Proxy.getInvocationHandler(proxy)).target;
    }

    private static final class Handler implements InvocationHandler {
        private final Class<?> type;
        private final Object target;

        Handler(Class<?> type, Object target) {
            this.type = type;
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object[] params = args == null ? new Object[0] : args;
            if (method.getName().equals("equals") && params.length == 1) {
                return params[0] != null && Proxy.isProxyClass(params[0].getClass())
                        && Proxy.getInvocationHandler(params[0]) instanceof Handler && target.equals(targetOf(params[0]));
            }
            try {
                return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, params);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (NoSuchMethodException e) {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, params);
                }
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName() + " is not in the stand-in");
            }
        }
    }

    public class Api {
        public String getServerName() {
            return serverName;
        }

        public UserManager getUserManager() {
            return implement(UserManager.class, new Users());
        }

        public NodeBuilderRegistry getNodeBuilderRegistry() {
            return implement(NodeBuilderRegistry.class, new Builders());
        }
    }

    public class Users {
        /** Null for a player who never joined, as LuckPerms has only the users of online players loaded. */
        public User getUser(UUID uniqueId) {
            return users.get(uniqueId);
        }

        /**
         * Only prints the user's meta nodes and returns an already completed future; LuckPerms
         * writes the user to its storage.
         */
        public CompletableFuture<Void> saveUser(User user) {
            out.println("[LuckPerms] saved " + user.getUsername() + " with the meta nodes " + user.data().toString());
            return CompletableFuture.completedFuture(null);
        }
    }

    public class UserData {
        private final UUID uniqueId;
        private final String username;
        private final List<MetaNode> nodes = new ArrayList<>();

        UserData(UUID uniqueId, String username) {
            this.uniqueId = uniqueId;
            this.username = username;
        }

        public UUID getUniqueId() {
            return uniqueId;
        }

        public String getUsername() {
            return username;
        }

        public NodeMap data() {
            return implement(NodeMap.class, new Nodes(nodes));
        }

        public CachedDataManager getCachedData() {
            return implement(CachedDataManager.class, new Cache(nodes));
        }
    }

    public static class Nodes {
        private final List<MetaNode> nodes;

        Nodes(List<MetaNode> nodes) {
            this.nodes = nodes;
        }

        public DataMutateResult add(Node node) {
            if (nodes.contains(node)) {
                return DataMutateResult.FAIL_ALREADY_HAS;
            }
            // Only meta nodes are held in this stub, so any other node type fails this cast, while
            // LuckPerms accepts every node type.
            nodes.add((MetaNode) node);
            return DataMutateResult.SUCCESS;
        }

        public DataMutateResult remove(Node node) {
            return nodes.remove(node) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_LACKS;
        }

        @Override
        public String toString() {
            return nodes.toString();
        }
    }

    /** The meta that applies on this server: nodes with no server context or with this server's name. */
    public class Cache {
        private final List<MetaNode> nodes;

        Cache(List<MetaNode> nodes) {
            this.nodes = nodes;
        }

        public CachedMetaData getMetaData() {
            return implement(CachedMetaData.class, this);
        }

        /**
         * Reads only the user's own nodes, filtered by server; LuckPerms also merges meta
         * inherited from groups and applies the player's full context, such as the world.
         */
        public Map<String, List<String>> getMeta() {
            return nodes.stream().filter(node -> targetNode(node).server == null || serverName.equals(targetNode(node).server))
                    .collect(Collectors.groupingBy(MetaNode::getMetaKey, LinkedHashMap::new,
                            Collectors.mapping(MetaNode::getMetaValue, Collectors.toList())));
        }
    }

    public static class Builders {
        public MetaNode.Builder forMeta() {
            return implement(MetaNode.Builder.class, new MetaBuilder());
        }
    }

    public static class MetaBuilder {
        private final MetaNodeData node = new MetaNodeData();
        private MetaNode.Builder self;

        public MetaNode.Builder key(String key) {
            node.key = key;
            return self();
        }

        public MetaNode.Builder value(String value) {
            node.value = value;
            return self();
        }

        /** As in LuckPerms, server=global means no server context. */
        public MetaNode.Builder withContext(String key, String value) {
            // Context keys other than server are dropped in this stub; LuckPerms keeps every
            // context pair on the node.
            if (key.equals("server") && !value.equals("global")) {
                node.server = value;
            }
            return self();
        }

        public MetaNode build() {
            return implement(MetaNode.class, node.copy());
        }

        private MetaNode.Builder self() {
            if (self == null) {
                self = implement(MetaNode.Builder.class, this);
            }
            return self;
        }
    }

    static MetaNodeData targetNode(MetaNode node) {
        return (MetaNodeData) targetOf(node);
    }

    public static class MetaNodeData {
        String key;
        String value;
        String server;

        MetaNodeData copy() {
            MetaNodeData copy = new MetaNodeData();
            copy.key = key;
            copy.value = value;
            copy.server = server;
            return copy;
        }

        public String getMetaKey() {
            return key;
        }

        public String getMetaValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof MetaNodeData && key.equals(((MetaNodeData) other).key)
                    && value.equals(((MetaNodeData) other).value) && Objects.equals(server, ((MetaNodeData) other).server);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value, server);
        }

        @Override
        public String toString() {
            return key + "=" + value + (server == null ? " (every server)" : " (server=" + server + ")");
        }
    }
}
