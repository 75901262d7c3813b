// Stand-in for the Bukkit API's InventoryCloseEvent: a player closes the open menu.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {

    private final Player player;
    private final Inventory inventory;

    public InventoryCloseEvent(Player player) {
        this.player = player;
        this.inventory = player.getOpenInventory().getTopInventory();
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
