// Stand-in for the Bukkit API's InventoryCloseEvent: a player closes the open menu.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent {

    private final Player player;
    private final InventoryView view;

    /**
     * This stub builds the event from the player's open view, while Bukkit's constructor takes the
     * view itself.
     */
    public InventoryCloseEvent(Player player) {
        this.player = player;
        this.view = player.getOpenInventory();
    }

    public Player getPlayer() {
        return player;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }
}
