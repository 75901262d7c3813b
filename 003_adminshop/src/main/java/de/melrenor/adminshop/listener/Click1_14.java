/*
 * Variant of the click listener that matches the shop through the view title rather than the
 * inventory title. It ignores clicks in inventories that have a holder and cancels the rest. Slots
 * 0 to 17 open a category, and the rest go to the manager. Its three title strings are
 * Blowfish-decrypted in the static initializer, after the int table they depend on.
 */
package de.melrenor.adminshop.listener;

import de.melrenor.adminshop.Main;
import de.melrenor.adminshop.manager.Categorie;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Click1_14 implements Listener {
    public Click1_14() {
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            Player player = (Player) event.getWhoClicked();
            int slot = event.getSlot();
            // Matches the view title against the config text at key strings[0], with strings[1]
            // replaced by strings[2].
            if(event.getView().getTitle().equals(Main.getPlugin().getConfig().getString(strings[0]).replace(strings[1], strings[2]))) {
                // This return comes before the cancel, so clicks in an inventory with a holder,
                // such as the player's own, go through uncancelled.
                if(event.getClickedInventory().getHolder() != null) return;
                event.setCancelled(ints[1] != 0);
                // ints[3] is 17, so slots 0 to 17 are category buttons, and an unmapped slot does
                // nothing.
                if(slot <= ints[3]) {
                    if(Categorie.getCategorieBySlot(slot) != null) {
                        Main.getPlugin().getManager().openCategorie(player, Categorie.getCategorieBySlot(slot));
                    }
                    return;
                }
                Main.getPlugin().getManager().onClick(player, slot, event.isLeftClick());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static String[] strings;
    private static int[] ints;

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
        // ints[4] is 2 + 1 = 3, one entry for each string below.
        strings = new String[ints[4]];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decryptBlowfish("", "");
        strings[2] = decryptBlowfish("", "");
    }

    private static void initInts() {
        ints = new int[5];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 1 << 1;
        ints[3] = 17;
        // Derived from entries 1 and 2, so it must be assigned after them.
        ints[4] = ints[2] + ints[1];
    }

    static {
        initInts();
        initStrings();
    }
}
