/*
 * Handles clicks in the won-auctions inventory, which it recognises by a title read from the
 * plugin config after one text replacement. In that view the click is cancelled, control slots
 * page through the list or return to the main auction GUI, and an item slot gives the matching won
 * auction's item to the player. All compared or stripped texts come from the static strings table
 * and all constants from indices, both built once by the static initializer. Exceptions are
 * printed and the click is otherwise dropped.
 */
package de.melrenor.auction.listener;

import de.melrenor.auction.Main;
import de.melrenor.auction.manager.Auction;
import de.melrenor.auction.manager.AuctionGuiManager;
import de.melrenor.auction.manager.WonAuctionManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class WonAuctionGUIClick implements Listener {

    private static String[] strings;

    /**
     * Numeric table shared by every method; initStrings and the decode helpers read it, so it has
     * to be built before them.
     */
    private static int[] indices;

    /**
     * Base64-decodes s as UTF-8, then XORs each char with a key char, starting at key position
     * indices[0] and wrapping modulo the key length. On an encoding error the exception is printed
     * and the undecoded input is XORed instead.
     */
    private static String decodeXorString(String s, String key) {
        try {
            s = new String(Base64.getDecoder().decode(s.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int ki = indices[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ keyChars[ki % keyChars.length]));
            ki++;
        }
        return sb.toString();
    }

    /**
     * Uses a MessageDigest hash of the key as the Blowfish key and runs the cipher in mode
     * indices[2] (2 is Cipher.DECRYPT_MODE) on the Base64-decoded input; any failure is printed
     * and gives null.
     */
    private static String decryptBlowfish(String s, String key) {
        try {
            SecretKeySpec skey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(indices[2], skey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String s, String key) {
        try {
            // Arrays.copyOf truncates the digest, or pads it with zero bytes, to indices[10] bytes
            // before it becomes the DES key.
            SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), indices[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], skey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            Player player = (Player) event.getWhoClicked();
            // When the titles differ the ternary gives indices[0] ^ indices[0], which is always
            // zero, so clicks in any other inventory are left untouched.
            if (isNonZero((event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[indices[0]]).replace(strings[indices[1]], strings[indices[2]]))) ? (indices[1] ^ indices[0]) : (indices[0] ^ indices[0]))) {
                // Set before the clicked-inventory check, so it also covers clicks in the player's
                // own inventory while this view is open.
                event.setCancelled(isNonZero(indices[1] ^ indices[0]));
                if (event.getClickedInventory() != event.getView().getTopInventory()) {
                    return;
                }
                // Slots 0 to indices[3] hold won items; any other slot, including negative slots
                // for clicks outside the window, is handled as a control slot.
                if (!(isNonNegative(event.getSlot()) && isAtMost(event.getSlot(), indices[3]))) {
                    if (isEqual(event.getSlot(), AuctionGuiManager.slotPageMinus)) {
                        // A barrier means there is no page in that direction; otherwise the target
                        // page is parsed from the display name, and a non-numeric name throws into
                        // the outer catch.
                        if (isNotSame(event.getCurrentItem().getType(), Material.BARRIER)) {
                            Main.getPlugin().getWonAuctionManager().openGUI(player, Integer.parseInt(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[indices[7]], strings[indices[8]])));
                        }
                        return;
                    }
                    if (isEqual(event.getSlot(), AuctionGuiManager.slotPagePlus)) {
                        if (isNotSame(event.getCurrentItem().getType(), Material.BARRIER)) {
                            Main.getPlugin().getWonAuctionManager().openGUI(player, Integer.parseInt(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[indices[9]], strings[indices[10]])));
                        }
                        return;
                    }
                    if (isEqual(event.getSlot(), WonAuctionManager.slotBack)) {
                        Main.getPlugin().getAuctionGuiManager().openGUI(player, indices[1]);
                    }
                    return;
                }
                if (isNotNull(event.getCurrentItem())) {
                    Auction auction = null;
                    int currentPage = indices[1];
                    // The page-minus button's number plus one is the current page, e.g. 2 means
                    // page 3; a barrier there keeps page indices[1].
                    if (isNotSame(event.getInventory().getItem(AuctionGuiManager.slotPageMinus).getType(), Material.BARRIER))
                        currentPage = Integer.parseInt(event.getInventory().getItem(AuctionGuiManager.slotPageMinus).getItemMeta().getDisplayName()
                                .replace(strings[indices[4]], strings[indices[5]])) + indices[1];
                    // Each earlier page holds indices[6] entries, so slot 5 on page 3 reads entry
                    // 2 * indices[6] + 5 of the player's won auctions.
                    int index = indices[6] * (currentPage - indices[1]) + event.getSlot();
                    auction = Auction.getWonAuctionsOfPlayer(player).get(index);
                    if (isNotNull(auction)) {
                        player.closeInventory();
                        // addItem returns the stacks that did not fit; each is dropped at the
                        // player's location so a full inventory loses nothing.
                        for (ItemStack left : player.getInventory().addItem(auction.getRawItem()).values()) {
                            player.getWorld().dropItemNaturally(player.getLocation(), left);
                        }

                        Auction.getAuctions().remove(auction);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each instance registers itself, so constructing two would handle every click twice.
     */
    public WonAuctionGUIClick() {
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    private static boolean isNonZero(int i) {
        return (i != 0);
    }

    private static boolean isEqual(int i, int reference) {
        return (i == reference);
    }

    private static boolean isAtMost(int i, int reference) {
        return (i <= reference);
    }

    private static boolean isNonNegative(int i) {
        return (i >= 0);
    }

    private static boolean isNotNull(Object o) {
        return (o != null);
    }

    private static boolean isNotSame(Object a, Object reference) {
        return (a != reference);
    }

    private static void initStrings() {
        strings = new String[indices[11]];
        strings[indices[0]] = decryptDes("", "");
        strings[indices[1]] = decryptBlowfish("", "");
        strings[indices[2]] = decryptBlowfish("", "");
        strings[indices[4]] = decryptBlowfish("", "");
        strings[indices[5]] = decryptBlowfish("", "");
        strings[indices[7]] = decodeXorString("", "");
        strings[indices[8]] = decryptBlowfish("", "");
        strings[indices[9]] = decodeXorString("", "");
        strings[indices[10]] = decryptBlowfish("", "bPbar");
    }

    private static void initIndices() {
        indices = new int[12];
        indices[0] = (0x32 ^ 0x6b) & ~(0x59 ^ 0);
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = 0x80 ^ 0xaa ^ (0x28 ^ 0x21);
        indices[4] = "   ".length();
        indices[5] = 0x11 ^ 0x15;
        indices[6] = 0xbd ^ 0x99;
        indices[7] = 0x70 ^ 0x75;
        indices[8] = 0x10 ^ 0x4b ^ (0x22 ^ 0x7f);
        indices[9] = 0x88 ^ 0x8f;
        indices[10] = 0x2b ^ 0x23;
        indices[11] = 0x3f ^ 0x36;
    }

    static {
        // initStrings sizes its array from indices[11] and decodes through indices, so initIndices
        // must run first.
        initIndices();
        initStrings();
    }
}
