/*
 * Handles clicks in the player's own-auctions inventory screen, recognised by comparing the
 * inventory title with a configured text. Clicks in slots 0 to 35 act on the auction behind the
 * clicked item, while clicks elsewhere can only go back to the main auction screen or change page.
 * The auction list in Auction and the two GUI managers reached through Main are shared with the
 * rest of the plugin. Lookup strings come from a static table that is filled once when the class
 * loads, before any click is handled.
 */
package de.melrenor.auction.listener;

import de.melrenor.auction.Main;
import de.melrenor.auction.manager.Auction;
import de.melrenor.auction.manager.AuctionGuiManager;
import de.melrenor.auction.manager.MoneyManager;
import de.melrenor.auction.manager.YourAuctionManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class YourAuctionGUIClick implements Listener {

    // encoded string table, decoded once when the class is loaded
    private static final String[] STRINGS = new String[10];

    static {
        // The slots are filled in index order, and onClick reads them by these fixed indexes.
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decodeXor("", "");
        STRINGS[2] = decodeXor("", "");
        STRINGS[3] = decodeXor("", "");
        STRINGS[4] = decryptDes("", "");
        STRINGS[5] = decryptBlowfish("", "");
        STRINGS[6] = decryptBlowfish("", "");
        STRINGS[7] = decryptBlowfish("", "");
        STRINGS[8] = decodeXor("", "");
        STRINGS[9] = decodeXor("", "");
    }

    /**
     * Registers this instance with Bukkit as soon as it is built, so each new instance adds one
     * more click handler.
     */
    public YourAuctionGUIClick(){
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    /**
     * Matches the screen by title, then cancels the click so no item can be taken out. It next
     * routes by slot to the back button, one of the page buttons or an auction item. Any runtime
     * exception, such as a failed page-number parse, is printed and the click is dropped.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        try {
            Player player = (Player) e.getWhoClicked();
            // The configured title goes through one replace before the comparison, so the config
            // text must equal the built title after that step.
            if (!e.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(STRINGS[0]).replace(STRINGS[1], STRINGS[2]))) {
                return;
            }
            e.setCancelled(getTrue());
            // Slots 0 to 35 are auction items, and every other slot is checked against the button
            // positions below.
            if (!isGreaterThanOrEqualToZero(e.getSlot()) || !isLessThanOrEqualTo(e.getSlot(), 35)) {
                if (!isEqualTo(e.getSlot(), AuctionGuiManager.slotPageMinus)) {
                    if (!isEqualTo(e.getSlot(), AuctionGuiManager.slotPagePlus)) {
                        if (!isEqualTo(e.getSlot(), YourAuctionManager.slotBack)) {
                            return;
                        }
                        // The back button always reopens the main auction screen at page 1.
                        Main.getPlugin().getAuctionGuiManager().openGUI(player, 1);
                        return;
                    } else if (!isEqualTo(e.getCurrentItem().getType(), Material.BARRIER)) {
                        // The page number is read from the button's display name after one
                        // replace. For example, a name that leaves "3" opens page 3, while any
                        // other leftover text throws and is caught below.
                        Main.getPlugin().getYourAuctionManager().openGUI(player, Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName().replace(STRINGS[8], STRINGS[9])));
                        return;
                    } else {
                        return;
                    }
                } else if (!isEqualTo(e.getCurrentItem().getType(), Material.BARRIER)) {
                    Main.getPlugin().getYourAuctionManager().openGUI(player, Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName().replace(STRINGS[6], STRINGS[7])));
                    return;
                } else {
                    return;
                }
            } else if (isEqualTo(e.getCurrentItem(), null) || isEqualTo(Main.getPlugin().getAuctionGuiManager().getAuctionByItem(player, e.getCurrentItem()), null)) {
                return;
            } else {
                Auction auction = Main.getPlugin().getAuctionGuiManager().getAuctionByItem(player, e.getCurrentItem());
                // If the auction does not belong to the clicking player, only the inventory is
                // closed.
                if (isEqualTo(auction.getSellerUUID().equals(player.getUniqueId().toString()), getFalse())) {
                    player.closeInventory();
                    return;
                } else if (isEqualTo(e.getClick().toString().contains(STRINGS[3]), getTrue())) {
                    // When a bid exists, the bidder is looked up online first and otherwise as an
                    // offline player, so the bid amount reaches a bidder who has logged out.
                    if (!isEqualTo(auction.getBidUUID(), null)) {
                        if (!isEqualTo(Bukkit.getPlayer(UUID.fromString(auction.getBidUUID())), null))
                            new MoneyManager(Bukkit.getPlayer(UUID.fromString(auction.getBidUUID())), auction.getCurrentbid());
                        else
                            new MoneyManager(Bukkit.getOfflinePlayer(UUID.fromString(auction.getBidUUID())), auction.getCurrentbid());
                    }
                    // Items that do not fit into the inventory are returned by addItem and dropped
                    // at the player's feet, so nothing is lost.
                    for (ItemStack left : player.getInventory().addItem(auction.getRawItem()).values()) {
                        player.getWorld().dropItemNaturally(player.getLocation(), left);
                    }
                    // The auction is removed from the shared list only after the bid and the item
                    // have been dealt with.
                    Auction.getAuctions().remove(auction);
                    player.sendMessage(Main.getPlugin().getMessage(STRINGS[4]));
                    player.closeInventory();
                } else if (isEqualTo(e.getClick().toString().contains(STRINGS[5]), getTrue())) {
                    // The other recognised click type passes the auction to the auction manager's
                    // sell method with true.
                    Main.getPlugin().getAuctionManager().sell(auction, getTrue());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key, repeating the key in a
     * cycle. With a two-character key, the characters at positions 0, 1, 2 use key characters 0,
     * 1, 0.
     */
    private static String decodeXor(String input, String key) {
        String decodedInput = input;
        try {
            byte[] decodedBytes = Base64.getDecoder().decode(decodedInput.getBytes("UTF-8"));
            decodedInput = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decodedInput.toCharArray()) {
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return output.toString();
    }

    /**
     * Hashes the key string with the named digest and uses the whole digest as the Blowfish key.
     * It decrypts the Base64 text and returns null if any step throws.
     */
    private static String decryptBlowfish(String s, String secret_key) {
        String decryptedString = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret_key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedString;
    }

    /**
     * Works like decryptBlowfish, but keeps only the first 8 digest bytes, because a DES key is
     * that length.
     */
    private static String decryptDes(String cipher, String key) {
        String plaintext = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] digest = messageDigest.digest(key.getBytes("UTF-8"));
            byte[] keyBytes = Arrays.copyOf(digest, 8); // 64 bits for DES key

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipherInstance = Cipher.getInstance("DES");
            cipherInstance.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] cipherBytes = Base64.getDecoder().decode(cipher.getBytes("UTF-8"));
            byte[] plaintextBytes = cipherInstance.doFinal(cipherBytes);

            plaintext = new String(plaintextBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plaintext;
    }

    private static boolean getTrue(){ return true;}

    /**
     * Compares by reference. Booleans are boxed through Boolean.valueOf, which reuses the same
     * cached objects, so true compared with true gives true.
     */
    private static boolean isEqualTo(Object object, Object object2){ return (object==object2);}

    private static boolean isEqualTo(int i1, int i2){ return (i1==i2);}

    private static boolean getFalse(){ return false;}

    private static boolean isLessThanOrEqualTo(int i1, int i2){ return (i1<=i2);}

    private static boolean isGreaterThanOrEqualToZero(int i1){ return (i1>=0);}
}
