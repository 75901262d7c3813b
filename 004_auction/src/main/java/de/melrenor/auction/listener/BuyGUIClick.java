/*
 * Confirms or declines a pending auction purchase from a menu, and drops the pending entry when
 * that menu closes. A static initializer first fills an int table, then a string table whose
 * entries come from the three private decoders. Both handlers use those strings as a config key
 * plus a replace pair to rebuild the expected title and compare it with the inventory's title.
 * Top-inventory clicks on BuyManager.yesSlot or noSlot act, each ending by removing the player's
 * entry from BuyManager.buys. Any exception in a handler is printed and swallowed.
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
 * Each instance registers itself in the constructor, so building one is enough to receive events;
 * a second instance would make every handler run twice.
 */
public class BuyGUIClick implements Listener {
    /**
     * Seven decoded entries: 0-2 build the click-handler title, 3 is passed to getMessage on
     * decline, 4-6 build the close-handler title.
     */
    private static String[] strings;
    /**
     * Filled before strings; numbers[2] also serves as the Cipher mode and numbers[8] as the DES
     * key length.
     */
    private static int[] numbers;

    private static void initNumbers() {
        BuyGUIClick.numbers = new int[9];
        BuyGUIClick.numbers[0] = 0;
        BuyGUIClick.numbers[1] = " ".length();
        BuyGUIClick.numbers[2] = "  ".length();
        BuyGUIClick.numbers[3] = "   ".length();
        BuyGUIClick.numbers[4] = 4;
        BuyGUIClick.numbers[5] = 5;
        BuyGUIClick.numbers[6] = 6;
        BuyGUIClick.numbers[7] = 7;
        // 143 ^ 135 is 8 (10001111 ^ 10000111 = 00001000), the byte count decryptDES cuts its key
        // to.
        BuyGUIClick.numbers[8] = 143 ^ 135;
    }

    private static void initStrings() {
        // numbers[7] is 7, one slot for each index 0..6.
        BuyGUIClick.strings = new String[BuyGUIClick.numbers[7]];
        BuyGUIClick.strings[BuyGUIClick.numbers[0]] = decodeXOR("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[1]] = decodeXOR("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[2]] = decryptDES("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[3]] = decryptDES("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[4]] = decryptBlowfish("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[5]] = decryptDES("", "");
        BuyGUIClick.strings[BuyGUIClick.numbers[6]] = decodeXOR("", "");
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            final Player player = (Player) event.getWhoClicked();
            // If getString yields null, replace throws and the catch below logs it, so no click is
            // handled.
            if (!event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(BuyGUIClick.strings[BuyGUIClick.numbers[0]]).replace(BuyGUIClick.strings[BuyGUIClick.numbers[1]], BuyGUIClick.strings[BuyGUIClick.numbers[2]]))) {
                return;
            }
            // numbers[1] is 1, so a click in the matching menu is always cancelled, even in the
            // player's own inventory below it.
            event.setCancelled(BuyGUIClick.numbers[1] != 0);
            // Reference comparison: only clicks in the menu itself reach the slot checks.
            if (event.getClickedInventory() != event.getView().getTopInventory()) {
                return;
            }
            if (event.getSlot() == BuyManager.yesSlot) {
                Main.getPlugin().getAuctionManager().buy(player, Main.getPlugin().getBuyManager().getAuctionByBuy(player));
                // The lookup is repeated after buy instead of reused, so removal uses whatever
                // getAuctionByBuy returns at that point.
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
                return;
            }
            if (event.getSlot() == BuyManager.noSlot) {
                // Declining closes the menu, sends the message, then drops the pending entry.
                player.closeInventory();
                player.sendMessage(Main.getPlugin().getMessage(BuyGUIClick.strings[BuyGUIClick.numbers[3]]));
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @EventHandler
    public void onCLose(InventoryCloseEvent event) {
        try {
            final Player player = (Player) event.getPlayer();
            // Built from strings 4-6, so this title can differ from the one the click handler
            // checks.
            if (!event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(BuyGUIClick.strings[BuyGUIClick.numbers[4]]).replace(BuyGUIClick.strings[BuyGUIClick.numbers[5]], BuyGUIClick.strings[BuyGUIClick.numbers[6]]))) {
                return;
            }
            else if (Main.getPlugin().getBuyManager().getAuctionByBuy(player) != null) {
                // Closing the menu without choosing still clears the player's pending purchase.
                BuyManager.buys.remove(Main.getPlugin().getBuyManager().getAuctionByBuy(player));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static String decryptDES(final String encoded, final String key) {
        try {
            // The key is a digest of the key's UTF-8 bytes cut to its first 8 bytes, the size DES
            // takes; a shorter digest would be zero-padded by Arrays.copyOf.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), BuyGUIClick.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BuyGUIClick.numbers[2], secretKeySpec);
            // Base64 is decoded before decrypting and the plaintext is read as UTF-8; a failure
            // prints the trace and returns null, which is stored in strings as is.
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
            // Unlike decryptDES, the whole digest is the key, since Blowfish accepts variable key
            // lengths.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BuyGUIClick.numbers[2], secretKeySpec);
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
            // If UTF-8 is unsupported the trace is printed and the still-encoded text is XORed
            // instead.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BuyGUIClick.numbers[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = BuyGUIClick.numbers[0];
        while (isLess(i, length)) {
            // XOR works on chars after UTF-8 decoding, not on bytes; with a 3-char key, i = 4 uses
            // keyChars[4 % 3] = keyChars[1].
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return sb.toString();
    }

    public BuyGUIClick() {
        // Needs the plugin from Main.getPlugin() to exist when the listener is built.
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    static {
        // initNumbers must run first: initStrings indexes by numbers, and its decoders read
        // numbers[0], numbers[2] and numbers[8].
        initNumbers();
        initStrings();
    }
}
