/*
 * Listens for inventory clicks and routes those made in the shop GUI, identified by the legacy
 * inventory-title API. A click is handled only when both the open inventory and the clicked
 * inventory carry the configured titles. Slots 0 to 17 open a category, and higher slots go to the
 * manager's click handler. All decoded strings come from the static initializer, which fills ints
 * first because the cipher mode, the DES key length and the table size come from there.
 */
package de.melrenor.adminshop.listener;

import de.melrenor.adminshop.Main;
import de.melrenor.adminshop.manager.Categorie;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Click implements Listener {

    public Click() {
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            Player player = (Player) event.getWhoClicked();
            int slot = event.getSlot();
            // Handles only events whose inventory title equals the config text at key strings[0],
            // with strings[1] replaced by strings[2]; other inventories are left untouched.
            if(event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[0]).replace(strings[1], strings[2]))) {
                // ints[1] is 1, so every click in a matching view is cancelled, including clicks
                // whose clicked inventory fails the next check.
                event.setCancelled(ints[1] != 0);
				if(event.getClickedInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[3]).replace(strings[4], strings[5]))) {
					// ints[6] is 17, so slots 0 to 17 act as category buttons; for example, slot 5
					// opens the category mapped to slot 5, and an unmapped slot does nothing.
					if (slot <= ints[6]) {
                        if(Categorie.getCategorieBySlot(slot) != null) {
                            Main.getPlugin().getManager().openCategorie(player, Categorie.getCategorieBySlot(slot));
                        }
                        return;
                    }
					// Slots 18 and above go to the manager together with whether it was a left
					// click.
					Main.getPlugin().getManager().onClick(player, slot, event.isLeftClick());
                }
            }
        } catch(Exception e) {
            // Any exception, such as a failed Player cast or a missing config key, is printed and
            // swallowed, so the event still finishes.
            e.printStackTrace();
        }
    }

    private static int[] ints;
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
            stringBuilder.append((char) ((int) c ^ char_key[key_pos % char_key.length]));
            key_pos++;
        }
        return stringBuilder.toString();
    }

    // Decrypts a Base64 DES ciphertext with a key hashed from the password
    private static String decryptDes(String str, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // ints[8] is 8, so the digest is cut or zero-padded to the 8 bytes a DES key takes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(sha.digest(password.getBytes("UTF-8")), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes("UTF-8"))), "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 Blowfish ciphertext with a key hashed from the password
    private static String decryptBlowfish(String str, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha.digest(password.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes("UTF-8"))), "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // ints[7] is 6, one entry for each string set below.
        strings = new String[ints[7]];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decodeXor("", "");
    }

    private static void initInts() {
        ints = new int[9];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 1 << 1;
        ints[3] = 1 + 1 + 1;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 17;
        ints[7] = 6;
        ints[8] = 8;
    }

    static {
        // Order matters: initStrings and both decrypt methods index into ints.
        initInts();
        initStrings();
    }
}
