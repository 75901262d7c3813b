/*
 * Builds shop categories from the plugin configuration as Bukkit item stacks and keeps each one
 * that finishes construction in a static registry. The constructor reads the category icon, then
 * every numbered entry under the category into a slot-to-ItemStack map, and registers the instance
 * last. getCategorieBySlot later finds a category by its icon slot. Config paths and console
 * messages come from a string table filled at class load by three decoding helpers and indexed
 * through an integer table, so initIntConstants must run before initStringConstants.
 */
package de.melrenor.adminshop.manager;

import de.melrenor.adminshop.ItemBuilder;
import de.melrenor.adminshop.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * One shop category: its config key, the icon shown at its slot, and the items it offers keyed by
 * their own slots.
 */
public class Categorie {

    /**
     * Config key passed to the constructor; it is spliced into every config path the constructor
     * reads.
     */
    private String catConfig;
    private ItemStack item;
    /**
     * Item slot to stack, filled only by the constructor; a key that fails the lower-bound check
     * at the loop never gets an entry.
     */
    private HashMap<Integer, ItemStack> items;
    private int slot;
    /**
     * Registry shared by all instances; the constructor appends to it and the static lookups read
     * it.
     */
    private static ArrayList<Categorie> cats;
    static {
        // The integer table comes first because initStringConstants sizes and indexes its array
        // with it, and the decoders read it too.
        Categorie.initIntConstants();
        Categorie.initStringConstants();
        cats = new ArrayList<Categorie>();
    }

    /**
     * A slot above the bound in intConstants[0] logs a console message and returns before any
     * field is set or the instance is registered, leaving a bare object with null item and items.
     * Exceptions from the config reads, such as Material.valueOf on an unknown name or
     * Integer.parseInt on a non-numeric key, also leave the instance out of the registry, because
     * cats.add runs last.
     */
    public Categorie(String catConfig, int slot) {
        if (Categorie.isGreaterThan(slot, Categorie.intConstants[0])) {
            Bukkit.getConsoleSender().sendMessage(Main.prefix + Categorie.stringConstants[Categorie.intConstants[1]] + catConfig + Categorie.stringConstants[Categorie.intConstants[2]]);
            return;
        }
        // Base path of the icon entry; each later read appends a key suffix from the string table
        // to it.
        String path = new StringBuilder(Categorie.stringConstants[Categorie.intConstants[3]]).append(catConfig).append(Categorie.stringConstants[Categorie.intConstants[4]]).toString();
        this.catConfig = catConfig;
        this.slot = slot;
        ItemBuilder builder = null;
        // Non-zero when the item being built is a skull that needs an owner
        int skull = Categorie.intConstants[1];
        // Newer servers take just a material, and the chosen branch only decides which material
        // key is read and whether the skull flag is set. Older servers also pass an amount of
        // intConstants[2] (one, the length of a one-character string) and a short data value read
        // from the config.
        if (Main.newerVersion) {
            if (!Main.getPlugin().getConfig().getBoolean(path + Categorie.stringConstants[Categorie.intConstants[5]])) {
                builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[6]])));
            } else {
                builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[7]])));
                // Marks the icon as a skull so the owner is applied after name and lore.
                skull = Categorie.intConstants[2];
            }
        } else if (!Main.getPlugin().getConfig().getBoolean(path + Categorie.stringConstants[Categorie.intConstants[8]])) {
            builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[9]])), Categorie.intConstants[2], (short)Main.getPlugin().getConfig().getInt(path + Categorie.stringConstants[Categorie.intConstants[10]]));
        } else {
            builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[11]])), Categorie.intConstants[2], (short)Main.getPlugin().getConfig().getInt(path + Categorie.stringConstants[Categorie.intConstants[12]]));
            skull = Categorie.intConstants[2];
        }
        // The name is set only when the key is present; before it is set, one table string is
        // replaced by another throughout.
        if (Categorie.isNotNull(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[13]]))) {
            String name = Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[14]]).replace(Categorie.stringConstants[Categorie.intConstants[15]], Categorie.stringConstants[Categorie.intConstants[16]]);

            builder.setName(name);
        }
        if (Categorie.isNotNull(Main.getPlugin().getConfig().getStringList(path + Categorie.stringConstants[Categorie.intConstants[17]]))) {
            List<String> lore = Main.getPlugin().getConfig().getStringList(path + Categorie.stringConstants[Categorie.intConstants[0]]);

            builder.setLore(lore);
        }
        // Applied after name and lore, and only when one of the two skull branches above ran.
        if (Categorie.isNonZero(skull)) {
            builder.setSkullOwner(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[18]]));
        }
        // Reset so the item loop starts with the flag cleared; the loop resets it again for each
        // entry.
        skull = Categorie.intConstants[1];
        // The icon is built before the items loop, so a failure inside the loop still leaves
        // this.item set but the category unregistered.
        ItemStack itemStack = builder.create();
        this.item = itemStack;
        this.items = new HashMap<>();

        // A missing section yields null, which the loop below turns into an empty key set, so a
        // category without items still registers with an empty map.
        ConfigurationSection section = Main.getPlugin().getConfig().getConfigurationSection(new StringBuilder(Categorie.stringConstants[Categorie.intConstants[19]]).append(catConfig).toString());
        for (String key : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
            path = new StringBuilder(Categorie.stringConstants[Categorie.intConstants[20]]).append(catConfig).append(Categorie.stringConstants[Categorie.intConstants[21]]).append(key).append(Categorie.stringConstants[Categorie.intConstants[22]]).toString();
            // Keys are parsed as slot numbers, so distinct keys can collide: "01" and "1" both
            // give 1, and the later put overwrites the earlier stack.
            int itemSlot = Integer.parseInt(key);
            // Slots below intConstants[18] are reported on the console and skipped, so they never
            // reach the map.
            if (Categorie.isLessThan(itemSlot, Categorie.intConstants[18])) {
                Bukkit.getConsoleSender().sendMessage(Main.prefix + Categorie.stringConstants[Categorie.intConstants[23]] + itemSlot + Categorie.stringConstants[Categorie.intConstants[24]] + catConfig + Categorie.stringConstants[Categorie.intConstants[25]]);
                continue;
            }
            // getInt yields 0 when the key is missing, and that amount is passed unchanged to
            // setAmount below.
            int amount = Main.getPlugin().getConfig().getInt(path + Categorie.stringConstants[Categorie.intConstants[26]]);

            itemStack = null;
            builder = null;
            // Cleared per entry so a skull flag from the previous item does not carry over.
            skull = Categorie.intConstants[1];
            // Same selection as for the icon, but each suffix is appended to the per-item path.
            if (Main.newerVersion) {
                if (!Main.getPlugin().getConfig().getBoolean(path + Categorie.stringConstants[Categorie.intConstants[27]])) {
                    builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[28]])));
                } else {
                    builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[29]])));
                    skull = Categorie.intConstants[2];
                }
            } else if (!Main.getPlugin().getConfig().getBoolean(path + Categorie.stringConstants[Categorie.intConstants[30]])) {
                builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[31]])), Categorie.intConstants[2], (short)Main.getPlugin().getConfig().getInt(path + Categorie.stringConstants[Categorie.intConstants[32]]));
            } else {
                builder = new ItemBuilder(Material.valueOf(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[33]])), Categorie.intConstants[2], (short)Main.getPlugin().getConfig().getInt(path + Categorie.stringConstants[Categorie.intConstants[34]]));
                skull = Categorie.intConstants[2];
            }
            if (Categorie.isNotNull(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[35]]))) {
                String itemName = Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[36]]).replace(Categorie.stringConstants[Categorie.intConstants[37]], Categorie.stringConstants[Categorie.intConstants[38]]);
                builder.setName(itemName);
            }
            if (Categorie.isNotNull(Main.getPlugin().getConfig().getStringList(path + Categorie.stringConstants[Categorie.intConstants[39]]))) {
                List<String> itemLore = Main.getPlugin().getConfig().getStringList(path + Categorie.stringConstants[Categorie.intConstants[40]]);
                builder.setLore(itemLore);
            }
            if (Categorie.isNonZero(skull)) {
                builder.setSkullOwner(Main.getPlugin().getConfig().getString(path + Categorie.stringConstants[Categorie.intConstants[41]]));
            }

            itemStack = builder.create();
            // The amount from the config overrides the amount given to the builder on older
            // servers.
            itemStack.setAmount(amount);
            // Keyed by the parsed slot, not the raw key string.
            this.items.put(itemSlot, itemStack);
        }
        // No duplicate check: constructing the same config twice registers two entries.
        cats.add(this);
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack getItem() {
        return this.item;
    }

    /**
     * Returns the live map, so changes made by callers alter the category itself.
     */
    public HashMap<Integer, ItemStack> getItems() {
        return this.items;
    }

    public String getCatConfig() {
        return this.catConfig;
    }

    /**
     * Returns the live registry list rather than a copy.
     */
    public static ArrayList<Categorie> getCategories() {
        return cats;
    }

    /**
     * Linear scan in registration order; when several categories share a slot the earliest
     * registered wins, and null is returned when none matches.
     */
    public static Categorie getCategorieBySlot(int slot) {
        for (Categorie category : cats) {
            if (!Categorie.intEquals(category.getSlot(), slot)) continue;
            return category;
        }
        return null;
    }

    // Table of integers used as indices and parameters throughout the class
    private static void initIntConstants() {
        // Index 42 holds the size of the string table, so growing the string table means updating
        // that entry as well.
        Categorie.intConstants = new int[43];
        // Addition and subtraction bind tighter than ^, so each side of the ^ is summed first and
        // then the two sums are XORed.
        Categorie.intConstants[0] = 79 + 207 - 190 + 115 ^ 108 + 29 - 56 + 113;
        Categorie.intConstants[1] = (0x37 ^ 0x66) & ~(0x6b ^ 0x3a);
        Categorie.intConstants[2] = " ".length();
        Categorie.intConstants[3] = "  ".length();
        Categorie.intConstants[4] = "   ".length();
        Categorie.intConstants[5] = 0x71 ^ 0x3f ^ (0x8c ^ 0xc6);
        Categorie.intConstants[6] = 0x3c ^ 0x2b ^ (0x93 ^ 0x81);
        Categorie.intConstants[7] = 0x52 ^ 0x54;
        Categorie.intConstants[8] = 0x2c ^ 0xb ^ (0xa3 ^ 0x83);
        Categorie.intConstants[9] = 0x48 ^ 0x7f ^ (0x61 ^ 0x5e);
        Categorie.intConstants[10] = 0 ^ 9;
        Categorie.intConstants[11] = 71 + 60 - -45 + 11 ^ 124 + 48 - 87 + 92;
        Categorie.intConstants[12] = 8 ^ 3;
        Categorie.intConstants[13] = 0x86 ^ 0x9e ^ (0x37 ^ 0x23);
        Categorie.intConstants[14] = 0x75 ^ 5 ^ (0xfa ^ 0x87);
        Categorie.intConstants[15] = 91 + 7 - 28 + 92 ^ 65 + 79 - 55 + 83;
        Categorie.intConstants[16] = 0xac ^ 0x80 ^ (0x64 ^ 0x47);
        Categorie.intConstants[17] = 0x70 ^ 0x64 ^ (3 ^ 7);
        Categorie.intConstants[18] = 0xb0 ^ 0xad ^ (0x54 ^ 0x5b);
        Categorie.intConstants[19] = 0x8a ^ 0xa8 ^ (0xbd ^ 0x8c);
        Categorie.intConstants[20] = 0x42 ^ 0x56;
        Categorie.intConstants[21] = 0x83 ^ 0x96;
        Categorie.intConstants[22] = 0x77 ^ 0x64 ^ (0x9b ^ 0x9e);
        Categorie.intConstants[23] = 0x3a ^ 0x2d;
        Categorie.intConstants[24] = 0x14 ^ 0xc;
        Categorie.intConstants[25] = 0x3a ^ 0x23;
        Categorie.intConstants[26] = 0x18 ^ 0x24 ^ (0x28 ^ 0xe);
        Categorie.intConstants[27] = 0x26 ^ 0x3d;
        Categorie.intConstants[28] = 34 + 19 - -34 + 102 ^ 49 + 14 - 0 + 98;
        Categorie.intConstants[29] = 0x53 ^ 0x4e;
        Categorie.intConstants[30] = 0x3f ^ 0x4b ^ (0x23 ^ 0x49);
        Categorie.intConstants[31] = 0x98 ^ 0x87;
        Categorie.intConstants[32] = 0xcd ^ 0x9c ^ (0xf3 ^ 0x82);
        Categorie.intConstants[33] = 0xae ^ 0x8f;
        Categorie.intConstants[34] = 0x65 ^ 0x40 ^ (0x17 ^ 0x10);
        Categorie.intConstants[35] = 0x57 ^ 0x74;
        Categorie.intConstants[36] = 0xc4 ^ 0x8a ^ (8 ^ 0x62);
        Categorie.intConstants[37] = 0x72 ^ 0x59 ^ (0x7f ^ 0x71);
        Categorie.intConstants[38] = 0x6e ^ 0x7b ^ (0x58 ^ 0x6b);
        Categorie.intConstants[39] = 170 + 32 - 155 + 142 ^ 113 + 47 - 73 + 67;
        Categorie.intConstants[40] = 30 + 11 - 39 + 173 ^ 122 + 133 - 143 + 23;
        Categorie.intConstants[41] = 7 ^ 0x2e;
        Categorie.intConstants[42] = 0x1f ^ 0x28 ^ (0x78 ^ 0x65);
    }

    private static void initStringConstants() {
        // Slots are filled in the order below through indices from the integer table; a decoder
        // that fails leaves null in its slot.
        Categorie.stringConstants = new String[Categorie.intConstants[42]];
        Categorie.stringConstants[Categorie.intConstants[1]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[2]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[3]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[4]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[5]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[6]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[7]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[8]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[9]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[10]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[11]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[12]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[13]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[14]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[15]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[16]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[17]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[0]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[18]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[19]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[20]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[21]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[22]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[23]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[24]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[25]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[26]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[27]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[28]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[29]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[30]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[31]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[32]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[33]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[34]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[35]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[36]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[37]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[38]] = Categorie.decryptWithDigestKey("", "");
        Categorie.stringConstants[Categorie.intConstants[39]] = Categorie.decryptDesString("", "");
        Categorie.stringConstants[Categorie.intConstants[40]] = Categorie.xorDecodeString("", "");
        Categorie.stringConstants[Categorie.intConstants[41]] = Categorie.xorDecodeString("", "");
    }

    /**
     * Declared without initializers, so the values assigned by the static block above survive;
     * adding an initializer here would reset them after the block ran.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    private static boolean intEquals(int first, int second) {
        if (first == second) return true;
        return false;
    }

    private static boolean isNotNull(Object value) {
        if (value != null) return true;
        return false;
    }

    private static boolean isGreaterThan(int first, int second) {
        if (first > second) return true;
        return false;
    }

    private static boolean isNonZero(int value) {
        if (value != 0) return true;
        return false;
    }

    /**
     * Strict comparison: it drives the lower-bound check in the constructor and the loop bound in
     * xorDecodeString.
     */
    private static boolean isLessThan(int first, int second) {
        if (first < second) return true;
        return false;
    }

    // Decrypts a Base64 string with a key taken from a digest of the given password
    private static String decryptWithDigestKey(String encrypted, String password) {
        try {
            // The key bytes are the digest of the password bytes, so any password yields a key of
            // the digest's fixed length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            // The opmode is intConstants[3], the length of a two-character string, which equals
            // Cipher.DECRYPT_MODE.
            cipher.init(Categorie.intConstants[3], keySpec);
            byte[] data = Base64.getDecoder().decode(encrypted.getBytes(""));

            // Any exception in the steps above is caught, its stack trace printed, and null
            // returned in place of a string.
            return new String(cipher.doFinal(data), "");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string and XORs it character by character with the key
    private static String xorDecodeString(String encoded, String key) {
        String decoded = encoded;
        try {
            // Only UnsupportedEncodingException is caught, in which case the undecoded input is
            // XORed instead; invalid Base64 throws IllegalArgumentException out of the method and
            // out of class initialization.
            decoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Key position and character position advance together from zero, each step using the key
        // index modulo the key length.
        int keyIndex = Categorie.intConstants[1];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        int i = Categorie.intConstants[1];
        while(Categorie.isLessThan(i, length)) {
            char c = chars[i];
            // The key repeats cyclically: with a two-character key, characters 0, 1 and 2 are
            // XORed with key characters 0, 1 and 0.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return result.toString();
    }

    // Decrypts a Base64 string with DES, using the first bytes of a digest of the password as key
    private static String decryptDesString(String encrypted, String password) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to the length at intConstants[9], so
            // the DES key length is fixed whatever the digest size.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes("")), Categorie.intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Same decrypt opmode as the digest-key decoder; failures likewise print a stack trace
            // and return null.
            cipher.init(Categorie.intConstants[3], keySpec);
            byte[] data = Base64.getDecoder().decode(encrypted.getBytes(""));

            return new String(cipher.doFinal(data), "");
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
