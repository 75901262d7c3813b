/*
 * Handles clicks in the player's own-auctions inventory screen on a Bukkit server: onClick first
 * matches the open view's title against a configured title and cancels the click, so items can't
 * be moved. Clicks on slots 0 to 35 act on the clicker's own auction listed there. One click type
 * withdraws it, which gives a MoneyManager the current bid for any bidder and returns the item.
 * Another click type passes it to the auction manager's sell. Other slots page through the list or
 * go back to the main auction screen. The static tables strings and ints are filled once in the
 * static initializer, ints first because initStrings indexes into it.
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

public class YourAuctionGUIClick1_14 implements Listener {
    private static String[] strings;
    private static int[] ints;
    static {
        // initInts must run before initStrings, since the array size and every index used there
        // come from ints.
        initInts();
        initStrings();
    }
    private static void initInts() {
        ints = new int[12];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 35;
        ints[4] = 3;
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 6;
        ints[8] = 7;
        ints[9] = 8;
        ints[10] = 9;
        ints[11] = 10;
    }
    private static void initStrings() {
        // ints[11] is 10, and the indices used below (ints[0..2] = 0..2 and ints[4..10] = 3..9)
        // fill all ten entries; ints[3], which is 35, is a slot bound and not an index.
        strings = new String[ints[11]];
        strings[ints[0]] = xorDecrypt("", "");
        strings[ints[1]] = xorDecrypt("", "");
        strings[ints[2]] = xorDecrypt("", "");
        strings[ints[4]] = blowfishDecrypt("", "");
        strings[ints[5]] = xorDecrypt("", "");
        strings[ints[6]] = desDecrypt("", "");
        strings[ints[7]] = xorDecrypt("", "");
        strings[ints[8]] = blowfishDecrypt("", "FLwim");
        strings[ints[9]] = blowfishDecrypt("", "");
        strings[ints[10]] = blowfishDecrypt("", "");
    }
    // Base64-decodes the input, then XORs it with the repeated key
    private static String xorDecrypt(String encoded, String key) {
        // If decoding throws, encoded keeps its original text and is XORed as it is.
        try {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (char c : encoded.toCharArray()) {
            // keyIndex modulo the key length wraps the key, so with a 3-char key the 4th input
            // char is XORed with key char 0 again.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }
    private static String desDecrypt(String encoded, String key) {
        try {
            // The key is the digest of the key text cut to ints[9] = 8 bytes, the length of a DES
            // key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes("UTF-8")), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static String blowfishDecrypt(String encoded, String key) {
        try {
            // Unlike desDecrypt, the whole digest is used as the key, since Blowfish accepts
            // variable key lengths.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    @EventHandler
    public void onClick(InventoryClickEvent event){
        try{
            Player player = (Player) event.getWhoClicked();

            // The title check comes before cancelling, so clicks in any other inventory are left
            // untouched.
            if (!event.getView().getTitle().equals(Main.getPlugin().getConfig().getString(strings[ints[0]]).replace(strings[ints[1]], strings[ints[2]]))) return;
            // ints[1] is 1, so this always cancels the click, keeping items from being taken out
            // of the screen.
            event.setCancelled(ints[1] != 0);
            // Slots 0 to ints[3] = 35 hold listings, and every click in that range returns below,
            // whether or not an auction matched.
            if (isNonNegative(event.getSlot()) && isAtMost(event.getSlot(), ints[3])) {
                if (isNotNull(event.getCurrentItem())) {
                    if (isNotNull(Main.getPlugin().getAuctionGuiManager().getAuctionByItem(player, event.getCurrentItem()))) {
                        Auction auction = Main.getPlugin().getAuctionGuiManager().getAuctionByItem(player, event.getCurrentItem());
                        // Seller UUIDs are stored as strings, so the player's UUID is converted
                        // before comparing; if they differ, the screen is just closed.
                        if (!auction.getSellerUUID().equals(player.getUniqueId().toString())) {
                            player.closeInventory();
                            return;
                        }
                        if (event.getClick().toString().contains(strings[ints[4]])) {
                            // Only when someone has bid: the bidder gets a MoneyManager with the
                            // current bid, as a Player if online, otherwise as an OfflinePlayer
                            // looked up by UUID.
                            if (isNotNull(auction.getBidUUID())) {
                                if (isNotNull(Bukkit.getPlayer(UUID.fromString(auction.getBidUUID())))) {
                                    new MoneyManager(Bukkit.getPlayer(UUID.fromString(auction.getBidUUID())), auction.getCurrentbid());
                                } else {
                                    new MoneyManager(Bukkit.getOfflinePlayer(UUID.fromString(auction.getBidUUID())), auction.getCurrentbid());
                                }
                            }
                            // addItem returns the stacks that did not fit, and those are dropped
                            // at the seller's feet so no items are lost.
                            for (ItemStack left : player.getInventory().addItem(auction.getRawItem()).values()) {
                                player.getWorld().dropItemNaturally(player.getLocation(), left);
                            }
                            // Removing the auction from the shared static list takes it out of
                            // every listing.
                            Auction.getAuctions().remove(auction);
                            player.sendMessage(Main.getPlugin().getMessage(strings[ints[5]]));
                            player.closeInventory();
                            return;
                        }
                        if (event.getClick().toString().contains(strings[ints[6]])) {

                            Main.getPlugin().getAuctionManager().sell(auction, ints[1] != 0);
                            return;
                        }
                    }
                }
                return;
            }
            // The target page number is parsed from the button's display name after a text
            // replace, so a name that doesn't parse is only logged by the catch; a BARRIER item
            // opens no page.
            if (isEqual(event.getSlot(), AuctionGuiManager.slotPageMinus)) {
                if (notSame(event.getCurrentItem().getType(), Material.BARRIER))
                    Main.getPlugin().getYourAuctionManager().openGUI(player, Integer.parseInt(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[ints[7]], strings[ints[8]])));
                return;
            }

            if (isEqual(event.getSlot(), AuctionGuiManager.slotPagePlus)) {
                if (notSame(event.getCurrentItem().getType(), Material.BARRIER))
                    Main.getPlugin().getYourAuctionManager().openGUI(player, Integer.parseInt(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[ints[9]], strings[ints[10]])));
                return;
            }

            if (isEqual(event.getSlot(), YourAuctionManager.slotBack)) {
                // The back slot returns to the main auction screen at page ints[1], which is 1.
                Main.getPlugin().getAuctionGuiManager().openGUI(player, ints[1]);
                return;
            }

        }catch (Exception exception){
            // Any runtime failure, such as a bad cast or a number format error, is only logged; if
            // the title matched, the click was already cancelled.
            exception.printStackTrace();
        }
    }
    public YourAuctionGUIClick1_14(){
        // Constructing the listener registers it with the plugin, so from then on each instance
        // receives click events.
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }
    private static boolean notSame(Object first, Object second) {
        // Compares references, which is enough for enum constants such as Material.
        return first != second;
    }
    private static boolean isNonNegative(int n) {
        return n >= 0;
    }
    private static boolean isAtMost(int value, int max) {
        return value <= max;
    }
    private static boolean isNotNull(Object object) {
        return object != null;
    }
    private static boolean isEqual(int i, int j) {
        return i == j;
    }
}
