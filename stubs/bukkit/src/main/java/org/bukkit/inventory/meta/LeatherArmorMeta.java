// Stand-in for the Bukkit API's LeatherArmorMeta: the colour of leather armour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

    void setColor(Color color);
}
