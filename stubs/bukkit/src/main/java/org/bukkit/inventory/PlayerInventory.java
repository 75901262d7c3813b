// Stand-in for the Bukkit API's PlayerInventory: the 36 slots a player carries.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory(InventoryHolder player) {
        super(player, 36, "Inventory");
    }
}
