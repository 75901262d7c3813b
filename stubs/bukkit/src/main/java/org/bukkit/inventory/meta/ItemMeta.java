// Stand-in for the Bukkit API's ItemMeta: an item's name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasDisplayName();

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasEnchants();

    void addItemFlags(ItemFlag... itemFlags);

    ItemMeta clone();
}
