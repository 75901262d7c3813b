// Stand-in for the Bukkit API's ItemFactory: gives the item meta for a material.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

    /**
     * Ignores the material and always gives a fresh Meta, while Bukkit gives meta that fits the
     * material and null for air.
     */
    public ItemMeta getItemMeta(Material material) {
        return new Meta();
    }

    /** One meta for every kind of item: a name, lore, flags, and what heads and leather armour add. */
    static final class Meta implements SkullMeta, LeatherArmorMeta {
        private String displayName;
        private List<String> lore;
        private boolean enchanted;
        private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
        private String owner;
        private Color color;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            this.displayName = name;
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public boolean hasEnchants() {
            return enchanted;
        }

        void setEnchanted() {
            enchanted = true;
        }

        @Override
        public void addItemFlags(ItemFlag... itemFlags) {
            flags.addAll(List.of(itemFlags));
        }

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public String getOwner() {
            return owner;
        }

        @Override
        public void setColor(Color color) {
            this.color = color;
        }

        @Override
        public Meta clone() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.setLore(lore);
            copy.enchanted = enchanted;
            copy.flags.addAll(flags);
            copy.owner = owner;
            copy.color = color;
            return copy;
        }
    }
}
