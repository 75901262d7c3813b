// Stand-in for the Bukkit API's SkullMeta: the owner of a player head.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    boolean setOwner(String owner);

    String getOwner();
}
