// Stand-in for the Bukkit API's Player: a named player with its permissions, inventory, open inventory view and the
// place where it stands.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player implements OfflinePlayer, CommandSender, InventoryHolder {

    private final String name;
    private final UUID uniqueId;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Location location;
    private InventoryView openInventory;

    public Player(String name, PrintStream out, World world) {
        this.name = name;
        this.location = new Location(world, 0, 64, 0);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.out = out;
        this.openInventory = new InventoryView(inventory, inventory);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public void grant(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions given through grant count here, while Bukkit also answers from
        // permission defaults and operator status.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + ": " + message);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public InventoryView openInventory(Inventory top) {
        openInventory = new InventoryView(top, inventory);
        out.println("[world] " + name + " sees the menu \"" + top.getTitle() + "\" " + top);
        return openInventory;
    }

    public void closeInventory() {
        openInventory = new InventoryView(inventory, inventory);
    }

    /**
     * Does nothing here, while Bukkit sends the player's inventory to the client again.
     */
    public void updateInventory() {
    }
}
