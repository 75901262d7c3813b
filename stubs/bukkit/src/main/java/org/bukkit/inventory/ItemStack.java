// Stand-in for the Bukkit API's ItemStack: an amount of a material with a data value, meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int typeId, int amount, short damage) {
        this(Material.getMaterial(typeId), amount, damage);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta, as the server hands it out. */
    public ItemMeta getItemMeta() {
        return meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
        ItemMeta withEnchants = getItemMeta();
        ((ItemFactory.Meta) withEnchants).setEnchanted();
        setItemMeta(withEnchants);
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        // Meta counts only by name and lore here, so flags, owner, colour and the enchanted mark
        // are ignored, while Bukkit compares the whole meta.
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(describe(meta), describe(other.meta)) && enchantments.equals(other.enchantments);
    }

    private static String describe(ItemMeta meta) {
        return meta == null ? null : meta.getDisplayName() + "|" + meta.getLore();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.enchantments = new LinkedHashMap<>(enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The stack as plain values, for a YAML file. */
    public Map<String, Object> serialize() {
        // Writes name and lore as plain top-level keys and drops enchantments, flags, owner and
        // colour, while Bukkit keeps the meta as one nested object.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("type", type.name());
        values.put("amount", amount);
        values.put("damage", (int) durability);
        if (meta != null && meta.hasDisplayName()) {
            values.put("name", meta.getDisplayName());
        }
        if (meta != null && meta.getLore() != null) {
            values.put("lore", meta.getLore());
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> values) {
        ItemStack stack = new ItemStack(Material.valueOf((String) values.get("type")), (Integer) values.get("amount"),
                ((Integer) values.getOrDefault("damage", 0)).shortValue());
        if (values.containsKey("name") || values.containsKey("lore")) {
            ItemMeta itemMeta = stack.getItemMeta();
            itemMeta.setDisplayName((String) values.get("name"));
            itemMeta.setLore((List<String>) values.get("lore"));
            stack.setItemMeta(itemMeta);
        }
        return stack;
    }

    @Override
    public String toString() {
        return amount + " x " + type + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
    }
}
