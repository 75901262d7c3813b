/*
 * Runs the same purchase-confirmation logic as BuyGUIClick but reads titles from the event's
 * InventoryView, not from the inventory. Its static initializer fills numbers and then strings
 * before any handler can run; strings supply config keys, replace pairs and a message key. A click
 * in the matching menu is cancelled, and a top-inventory click on the yes or no slot buys or
 * declines. A close of the matching menu clears any pending entry in BuyManager.buys. Failures are
 * printed and otherwise ignored.
 */
package de.melrenor.auction.listener;

import de.melrenor.auction.Main;
import de.melrenor.auction.manager.BuyManager;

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
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Registered with Bukkit by its own constructor; handler behavior depends entirely on the decoded
 * strings table.
 */
public class BuyGUIClick1_14 implements Listener {
    /**
     * Decoded once at class load; an entry is null if its decoder failed.
     */
    private static String[] strings;
    /**
     * Small constants used as indices, cipher mode and key length.
     */
    private static int[] numbers;

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            final Player player = (Player) event.getWhoClicked();
            // InventoryView.getTitle supplies the title; strings 0-2 give the config key and the
            // replace pair applied to its value.
            if (!event.getView().getTitle().equals(Main.getPlugin().getConfig().getString(BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[0]]).replace(BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[1]], BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[2]]))) {
                return;
            }
            // Always true, since numbers[1] is 1, so nothing in the menu can be taken or moved.
            event.setCancelled(BuyGUIClick1_14.numbers[1] != 0);
            // Clicks in the player's own lower inventory stay cancelled but trigger no purchase
            // action.
            if (event.getClickedInventory() != event.getView().getTopInventory()) {
                return;
            }
            if (event.getSlot() == BuyManager.yesSlot) {
                // buy gets the auction found for this player; removal afterwards repeats the
                // lookup.
                Main.getPlugin().getAuctionManager().buy(player, Main.getPlugin().getBuyManager().getAuctionByBuy(player));
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
                return;
            }
            else if (event.getSlot() == BuyManager.noSlot) {
                // Declining closes the menu, sends the message stored under strings[3], then
                // removes the pending entry.
                player.closeInventory();
                player.sendMessage(Main.getPlugin().getMessage(BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[3]]));
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @EventHandler
    public void onCLose(InventoryCloseEvent event) {
        try {
            final Player player = (Player) event.getPlayer();
            // Strings 4-6 rebuild this title separately from the click handler's.
            if (!event.getView().getTitle().equals(Main.getPlugin().getConfig().getString(BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[4]]).replace(BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[5]], BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[6]]))) {
                return;
            }
            else if (Main.getPlugin().getBuyManager().getAuctionByBuy(player) != null) {
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String decryptDES(final String encoded, final String key) {
        try {
            // The key is a digest of the key's UTF-8 bytes cut to 8 bytes (numbers[8] is 8), as
            // DES needs.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), BuyGUIClick1_14.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; any exception makes the method print it and return
            // null.
            cipher.init(BuyGUIClick1_14.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Blowfish takes the full digest as key, so no truncation is done here.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BuyGUIClick1_14.numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXOR(String encoded, final String key) {
        try {
            // On an encoding error the trace is printed and the original text goes on to the XOR
            // loop.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BuyGUIClick1_14.numbers[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = BuyGUIClick1_14.numbers[0];
        while (isLess(i, length)) {
            // The key repeats over the text: with a 2-char key, i = 3 uses keyChars[3 % 2] =
            // keyChars[1].
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return sb.toString();
    }

    static {
        // initStrings reads numbers both for its indices and inside the decoders, so this order is
        // required.
        initNumbers();
        initStrings();
    }

    private static void initNumbers() {
        BuyGUIClick1_14.numbers = new int[9];
        BuyGUIClick1_14.numbers[0] = 0;
        BuyGUIClick1_14.numbers[1] = " ".length();
        BuyGUIClick1_14.numbers[2] = "  ".length();
        BuyGUIClick1_14.numbers[3] = "   ".length();
        BuyGUIClick1_14.numbers[4] = 4;
        BuyGUIClick1_14.numbers[5] = 5;
        // 78 ^ 72 is 6 (1001110 ^ 1001000 = 0000110).
        BuyGUIClick1_14.numbers[6] = 78 ^ 72;
        BuyGUIClick1_14.numbers[7] = 7;
        // Only decryptDES reads this, as its key length in bytes.
        BuyGUIClick1_14.numbers[8] = 8;
    }

    private static void initStrings() {
        // Sized to 7 by numbers[7], one slot for each index 0..6.
        BuyGUIClick1_14.strings = new String[BuyGUIClick1_14.numbers[7]];
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[0]] = decodeXOR("", "");
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[1]] = decryptDES("", "");
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[2]] = decodeXOR("", "");
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[3]] = decryptBlowfish("", "");
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[4]] = decodeXOR("", "");
        // Becomes strings[5], the first argument of the replace applied to the close-handler
        // title.
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[5]] = decryptBlowfish("UidICurbaUM=", "");
        BuyGUIClick1_14.strings[BuyGUIClick1_14.numbers[6]] = decryptBlowfish("", "");
    }

    public BuyGUIClick1_14() {
        // The listener is hooked to the plugin from Main.getPlugin() as soon as it is built, so
        // only one instance should be made.
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }
}
