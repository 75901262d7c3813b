// Stand-in for the Bukkit API's InventoryHolder: what owns an inventory, such as a player.
package org.bukkit.inventory;

public interface InventoryHolder {
}
