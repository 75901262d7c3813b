// Stand-in for the Bukkit API's Inventory: numbered slots with a title, owned by a holder or by nothing (a menu).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Puts each stack in the first empty slot; what finds none is handed back by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = firstEmpty();
            if (slot < 0) {
                left.put(i, stacks[i]);
            } else {
                setItem(slot, stacks[i]);
            }
        }
        return left;
    }

    private int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null || items[slot].getType() == org.bukkit.Material.AIR) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        List<String> filled = new ArrayList<>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                filled.add(slot + ": " + items[slot]);
            }
        }
        return filled.toString();
    }
}
