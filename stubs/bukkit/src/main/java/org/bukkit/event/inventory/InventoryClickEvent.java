// Stand-in for the Bukkit API's InventoryClickEvent: a player clicks a slot of the open menu.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player player;
    private final InventoryView view;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player player, int slot, ClickType click) {
        this.player = player;
        this.view = player.getOpenInventory();
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() {
        return player;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    /**
     * Always the top inventory here, while Bukkit gives the inventory actually clicked, which may
     * be the player's own, or null outside the window.
     */
    public Inventory getClickedInventory() {
        return view.getTopInventory();
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return view.getTopInventory().getItem(slot);
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
