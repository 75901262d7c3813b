package de.melrenor.auction;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {
    private ItemStack item;
	private static int[] intConstants;

    static {
       initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[1];
        intConstants[0] = " ".length();
    }

    /**
     * Initialisiere einen ItemBuilder mit Material, Anzahl und Schaden
     *
     * @param material Das Material des Items
     * @param amount Die Anzahl
     * @param damage Der Schadenswert
     */
    public ItemBuilder(final Material material, final int amount, final short damage) {
        item = new ItemStack(material, amount, damage);
    }

    /**
     * Initialisiere einen ItemBuilder mit einer Item-ID und einem Schadenswert
     *
     * @param id Die ID des Items
     * @param damage Der Schadenswert
     */
    public ItemBuilder(final int id, final int damage) {
        item = new ItemStack(id, intConstants[0], (short) damage);
    }

    /**
     * Initialisiere einen ItemBuilder mit einem Material
     *
     * @param material Das Material des Items
     */
    public ItemBuilder(final Material material) {
        item = new ItemStack(material);
    }


    /**
     * Setze den Anzeigenamen des Items
     *
     * @param name Der Name des Items
     * @return Gibt den ItemBuilder zurück
     */
    public ItemBuilder setName(final String name) {
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Setzt den Besitzer des Kopfes
     *
     * @param owner Der Besitzer/Spieler
     * @return Gibt den ItemBuilder zurück
     */
    public ItemBuilder setSkullOwner(final String owner) {
        final SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Ändert die Farbe des Items
     *
     * @param r Der Rot wert
     * @param g Der Grün wert
     * @param b Der Blau wert
     * @return Gibt den ItemBuilder zurück
     */
    public ItemBuilder setColor(final int r, final int g, final int b) {
        final LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setColor(Color.fromRGB(r, g, b));
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Setzt den LoreText eines Items
     *
     * @param lines Der Text
     * @return Gibt den ItemBuilder zurück
     */
    public ItemBuilder setLore(final String...lines) {
        final ItemMeta meta = item.getItemMeta();
        meta.setLore(Arrays.asList(lines));
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Erstellt das Item
     *
     * @return Gibt das ItemStack zurück
     */
    public ItemStack create() {
        return item;
    }
}
