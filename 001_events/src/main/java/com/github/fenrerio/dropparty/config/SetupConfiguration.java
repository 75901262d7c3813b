package com.github.fenrerio.dropparty.config;

import com.flowpowered.math.vector.Vector3d;
import com.flowpowered.math.vector.Vector3i;
import com.google.common.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.hocon.HoconConfigurationLoader;
import ninja.leaping.configurate.objectmapping.ObjectMappingException;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.tileentity.carrier.Chest;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.entity.Entity;
import org.spongepowered.api.entity.EntityTypes;
import org.spongepowered.api.item.ItemType;
import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.item.inventory.ItemStack;
import org.spongepowered.api.world.World;

/**
 * The setup of the drop parties, read from setup.conf in the plug-in's config folder: per party its world, drop
 * point, chests and items per second, and the tiers with their chances and item types.
 */
public class SetupConfiguration {

    private static SetupConfiguration instance;

    private final ConfigurationNode root;
    private final List<Integer> tierChances = new ArrayList<>();
    private final List<List<String>> tierItems = new ArrayList<>();

    private SetupConfiguration(ConfigurationNode root) throws ObjectMappingException {
        this.root = root;
        for (ConfigurationNode tier : root.getNode("tiers").getChildrenList()) {
            tierChances.add(tier.getNode("chance").getInt());
            tierItems.add(tier.getNode("items").getList(TypeToken.of(String.class)));
        }
    }

    /** Reads setup.conf in the folder, after writing the default setup there when there is none. */
    public static SetupConfiguration load(Path configDir) throws IOException, ObjectMappingException {
        Path file = configDir.resolve("setup.conf");
        if (Files.notExists(file)) {
            Files.createDirectories(configDir);
            try (InputStream defaults = SetupConfiguration.class.getResourceAsStream("setup.conf")) {
                Files.copy(defaults, file);
            }
        }
        instance = new SetupConfiguration(HoconConfigurationLoader.builder().setPath(file).build().load());
        return instance;
    }

    public static SetupConfiguration getInstance() {
        return instance;
    }

    private ConfigurationNode party(String name) {
        return root.getNode("parties", name);
    }

    public boolean hasParty(String name) {
        return !party(name).isVirtual();
    }

    public int getItemsPerSecond(String name) {
        return party(name).getNode("items-per-second").getInt(1);
    }

    /** The inventories of the party's chests that stand in its world. */
    public List<Inventory> getChests(String name) {
        World world = world(name);
        return party(name).getNode("chests").getChildrenList().stream()
                .map(chest -> world.getTileEntity(new Vector3i(chest.getNode("x").getInt(), chest.getNode("y").getInt(),
                        chest.getNode("z").getInt())))
                .filter(tileEntity -> tileEntity.isPresent() && tileEntity.get() instanceof Chest)
                .map(tileEntity -> ((Chest) tileEntity.get()).getInventory())
                .collect(Collectors.toList());
    }

    public List<Integer> getTierChances() {
        return tierChances;
    }

    /** The index of the tier that names the item type, or 0 when none does. */
    public int getTier(ItemType type) {
        for (int tier = 0; tier < tierItems.size(); tier++) {
            if (tierItems.get(tier).contains(type.getId())) {
                return tier;
            }
        }
        return 0;
    }

    /** Spawns the item as an item entity at the party's drop point. */
    public void spawnItemAtDrop(String name, ItemStack item) {
        ConfigurationNode drop = party(name).getNode("drop");
        World world = world(name);
        Entity entity = world.createEntity(EntityTypes.ITEM,
                new Vector3d(drop.getNode("x").getDouble(), drop.getNode("y").getDouble(), drop.getNode("z").getDouble()));
        entity.offer(Keys.REPRESENTED_ITEM, item.createSnapshot());
        world.spawnEntity(entity);
    }

    private World world(String name) {
        String worldName = party(name).getNode("world").getString("world");
        return Sponge.getServer().getWorld(worldName)
                .orElseThrow(() -> new IllegalStateException("The world " + worldName + " of the drop party " + name + " is not loaded"));
    }
}
