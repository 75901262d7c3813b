/*
 * Listens for clicks in the won-auctions inventory, identified by the open view's title matching a
 * configured title after one replacement. Inside that view it cancels the click, sends page
 * buttons and the back button to the matching GUI, and turns a click on an item slot into a payout
 * of that won auction's item followed by removal of the auction. The static initializer builds the
 * shared indices table and then the strings table; every decision in the handler reads both.
 * Failures anywhere in the handler are printed and swallowed.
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

public class WonAuctionGUIClick1_14 implements Listener {

    /**
     * Built by initIndices before strings; the decode helpers and onClick read it as their only
     * source of constants.
     */
    private static int[] indices;
    private static String[] strings;

    private static boolean isNotNull(Object o) {
        return (o != null);
    }

    private static String decryptDes(String s, String key) {
        try {
            // The digest is cut or zero-padded by Arrays.copyOf to indices[10] bytes to form the
            // DES key; the cipher then runs in mode indices[2], which is Cipher.DECRYPT_MODE, and
            // any exception yields null.
            SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), indices[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], skey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: initStrings reads indices[11] for its array size and the helpers read
        // indices, so indices is filled first.
        initIndices();
        initStrings();
    }

    private static boolean isNotSame(Object a, Object reference) {
        return (a != reference);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        try {
            Player player = (Player) event.getWhoClicked();
            // The title is taken from the view; a mismatch makes the ternary produce indices[0] ^
            // indices[0], always zero, so other inventories pass through untouched.
            if (isNonZero((event.getView().getTitle().equals(Main.getPlugin().getConfig().getString(strings[indices[0]]).replace(strings[indices[1]], strings[indices[2]]))) ? (indices[1] ^ indices[0]) : (indices[0] ^ indices[0]))) {
                // Cancelling happens before the top-inventory test, so clicks in the player's own
                // inventory under this view get the same flag.
                event.setCancelled(isNonZero(indices[1] ^ indices[0]));
                if (event.getClickedInventory() != event.getView().getTopInventory()) {
                    return;
                }
                // Only slots 0 through indices[3] are item slots; every other slot, negative ones
                // included, falls through to the control-button checks.
                if (!(isNonNegative(event.getSlot()) && isAtMost(event.getSlot(), indices[3]))) {
                    if (isEqual(event.getSlot(), AuctionGuiManager.slotPageMinus)) {
                        // A barrier item marks a missing page; otherwise the page number is parsed
                        // from the button name, and a parse failure ends in the outer catch.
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
                        // Switches back to the main auction GUI, opening its page indices[1].
                        Main.getPlugin().getAuctionGuiManager().openGUI(player, indices[1]);
                    }
                    return;
                }
                if (isNotNull(event.getCurrentItem())) {

                    Auction auction = null;
                    int currentPage = indices[1];
                    // The page-minus button shows the previous page number, so adding one gives
                    // the current page, e.g. 4 gives page 5; with a barrier the page stays
                    // indices[1].
                    if (isNotSame(event.getInventory().getItem(AuctionGuiManager.slotPageMinus).getType(), Material.BARRIER))
                        currentPage = Integer.parseInt(event.getInventory().getItem(AuctionGuiManager.slotPageMinus).getItemMeta().getDisplayName()
                                .replace(strings[indices[4]], strings[indices[5]])) + indices[1];
                    // Pages before the current one contribute indices[6] entries each, so slot 0
                    // on page 2 maps to entry indices[6].
                    int index = indices[6] * (currentPage - indices[1]) + event.getSlot();
                    auction = Auction.getWonAuctionsOfPlayer(player).get(index);

                    if (isNotNull(auction)) {
                        player.closeInventory();
                        // addItem hands back whatever did not fit, and each leftover stack is
                        // dropped naturally at the player's location.
                        for (ItemStack left : player.getInventory().addItem(auction.getRawItem()).values()) {
                            player.getWorld().dropItemNaturally(player.getLocation(), left);
                        }
                        // The auction leaves the collection from Auction.getAuctions() only after
                        // its item has been given or dropped.
                        Auction.getAuctions().remove(auction);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Base64 input as UTF-8 and XORs each char against the key, cycling key positions
     * from indices[0]; if the encoding is rejected the raw input is XORed.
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

    private static boolean isNonZero(int i) {
        return (i != 0);
    }

    private static boolean isAtMost(int i, int reference) {
        return (i <= reference);
    }

    private static void initIndices() {
        indices = new int[12];
        indices[0] = (104 + 126 - 168 + 121 ^ 47 + 84 - 129 + 150) & (145 + 135 - 210 + 80 ^ 1 + 63 - 53 + 174 ^ -" ".length());
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = 0x25 ^ 0x52 ^ (0xce ^ 0x9a);
        indices[4] = "   ".length();
        indices[5] = 84 + 94 - 143 + 137 ^ 116 + 36 - 12 + 28;
        indices[6] = 41 + 111 - 19 + 28 ^ 108 + 12 - 1 + 14;
        indices[7] = 22 + 59 - 32 + 84 ^ 26 + 9 - -73 + 20;
        indices[8] = 0x64 ^ 0x62;
        indices[9] = 0x5a ^ 0x32 ^ (0xdd ^ 0xb2);
        indices[10] = 0x3a ^ 0x73 ^ (0xeb ^ 0xaa);
        indices[11] = 0x38 ^ 0x31;
    }

    private static void initStrings() {
        // Each decoded result is stored at the slot named by an indices entry; a helper that fails
        // stores null there.
        strings = new String[indices[11]];
        strings[indices[0]] = decryptBlowfish("", "");
        strings[indices[1]] = decryptDes("", "");
        strings[indices[2]] = decodeXorString("", "");
        strings[indices[4]] = decryptBlowfish("", "");
        strings[indices[5]] = decryptBlowfish("", "");
        strings[indices[7]] = decryptDes("", "");
        strings[indices[8]] = decodeXorString("", "");
        strings[indices[9]] = decryptBlowfish("", "");
        strings[indices[10]] = decryptBlowfish("", "");
    }

    /**
     * Registration happens here, so one instance per plugin gives one handler call per click.
     */
    public WonAuctionGUIClick1_14() {
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    /**
     * Hashes the key with MessageDigest for a Blowfish key, decrypts the Base64-decoded input in
     * mode indices[2] and returns it as UTF-8; on any exception it prints and returns null.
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

    private static boolean isEqual(int i, int reference) {
        return (i == reference);
    }

    private static boolean isNonNegative(int i) {
        return (i >= 0);
    }
}
