/*
 * Wraps one Bukkit ItemStack and edits it through chained setters, each of which reads the item's
 * meta, changes it and writes it back; create() then hands out that same stack. The static
 * initializer fills the int table before the string table, because the decoders read their cipher
 * mode and the table size from the ints. The list form of setLore later uses the two decoded
 * strings as a search-and-replace pair on every lore line.
 */
package de.melrenor.adminshop;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    private ItemStack item;

    public ItemBuilder(Material material, int amount, short damage) {
        item = new ItemStack(material, amount, damage);
    }
    public ItemBuilder(Material material) {
        item = new ItemStack(material);
    }
    /**
     * Legacy numeric-id constructor: the amount is fixed at 1, and data is narrowed to short, so
     * values outside the short range wrap.
     */
    public ItemBuilder(int id, int data) {
        item = new ItemStack(id, 1, (short) data);
    }

    public ItemBuilder setName(String name) {
        if(name == null) return this;
        // getItemMeta gives a copy, so the new name only takes effect once setItemMeta writes it
        // back.
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(name);
        item.setItemMeta(itemMeta);
        return this;
    }

    /**
     * The varargs form sets exactly the given lines, with no text substitution, unlike the list
     * form below.
     */
    public ItemBuilder setLore(String...lore) {
        ItemMeta im = item.getItemMeta();
        im.setLore(Arrays.asList(lore));
        item.setItemMeta(im);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        if(lore == null) return this;
        ItemMeta meta = item.getItemMeta();
        List<String> finalLore = new ArrayList<>();
        for(int i = 0; i < lore.size(); i++) {
            String string = lore.get(i);
            // Every occurrence of strings[1] in each line becomes strings[0]; a null line in the
            // list would throw here.
            finalLore.add(string.replace(strings[1], strings[0]));
        }
        meta.setLore(finalLore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setColor(int r, int g, int b) {
        // The cast only succeeds when the item's meta is leather armor meta; other materials throw
        // ClassCastException.
        LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) item.getItemMeta();
        leatherArmorMeta.setColor(Color.fromRGB(r, g, b));
        item.setItemMeta(leatherArmorMeta);
        return this;
    }

    private static String[] strings;

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeXor(String str, String key) {
        try {
            str = new String(Base64.getDecoder().decode(str.getBytes("UTF-8")), "UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] char_key = key.toCharArray();
        int key_pos = 0;
        char[] chars = str.toCharArray();
        int max = chars.length;
        for(int i = 0; i < max; i++) {
            char c = chars[i];
            stringBuilder.append((char) ((int) c ^ (int) char_key[key_pos % char_key.length]));
            key_pos++;
        }
        return stringBuilder.toString();
    }

    // Decrypts a Base64 Blowfish ciphertext with a key hashed from the password
    private static String decryptBlowfish(String str, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(password.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes("UTF-8"))), "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // ints[2] is 2, so the table holds exactly the two entries set below.
        strings = new String[ints[2]];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decodeXor("", "");
    }

    static {
        // The ints must exist before the strings, since initStrings and decryptBlowfish both index
        // into ints.
        initInts();
        initStrings();
    }

    public ItemStack create() {
        // Returns the builder's own stack, not a copy, so later setter calls on this builder still
        // change it.
        return item;
    }

    public ItemBuilder setSkullOwner(String owner) {
        // An item without meta first gets fresh meta for its material from the item factory, so
        // the cast below has an object to work on.
        if(!item.hasItemMeta()) {
			item.setItemMeta(Bukkit.getItemFactory().getItemMeta(item.getType()));
		}

		SkullMeta skull = (SkullMeta) item.getItemMeta();
		skull.setOwner(owner);
		item.setItemMeta(skull);

        return this;
    }

    private static int[] ints;

    private static void initInts() {
        ints = new int[3];
        ints[0] = 1;
        ints[1] = 0;
        // 4 >> 1 is 2.
        ints[2] = 4 >> 1;
    }
}
