/*
 * Builds a paged chest view of the auctions a player has won, showing only finished ones, with
 * previous, next and back controls. openGUI creates a new inventory titled from the plugin config
 * and opens it, while updateGui redraws an inventory the player already has with the same layout.
 * Both correct the requested page, fill the item area from the player's won-auction list, cover
 * the remaining slots with glass, and then place the controls over that glass. A static
 * initializer fills the integer table first and builds the string table from it, so every index
 * and label is ready before either method runs.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.ItemBuilder;
import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class WonAuctionManager {
    /**
     * Table of sizes, indices and slots read by the whole class: intConstants[1] acts as the
     * number of item slots per page (P below), intConstants[2] is 1 and intConstants[4] is 0.
     */
    private static int[] intConstants;
    /**
     * Labels, the config path and the title text, filled by the decoding helpers; an entry is null
     * when its decryption fails.
     */
    private static String[] stringConstants;
    public static int slotBack;
    static {
        // initStringConstants sizes and indexes its array through intConstants, so it must run
        // after initIntConstants.
        initIntConstants();
        initStringConstants();
        slotBack=intConstants[0];
    }
    private static boolean isLessThan(int v,int v1) {
        return v<v1;
    }

    private static void initStringConstants() {
        // stringConstants[intConstants[4]] holds the config path of the title, [2] and [5] hold
        // the text replaced in that title, [6]–[9] hold the control labels for openGUI and
        // [10]–[13] hold those for updateGui.
        stringConstants=new String[intConstants[14]];
        stringConstants[intConstants[4]]=decryptDes("","");
        stringConstants[intConstants[2]]=decodeXor("","");
        stringConstants[intConstants[5]]=decodeXor("","");
        stringConstants[intConstants[6]]=decodeXor("","");
        stringConstants[intConstants[7]]=decryptDes("","");
        stringConstants[intConstants[8]]=decryptDes("","");
        stringConstants[intConstants[9]]=decryptDes("","");
        stringConstants[intConstants[10]]=decryptBlowfish("","");
        stringConstants[intConstants[11]]=decodeXor("","");
        stringConstants[intConstants[12]]=decodeXor("","");
        stringConstants[intConstants[13]]=decodeXor("","");
    }

    private static void initIntConstants() {
        intConstants=new int[15];
        intConstants[0]=(0xad^0x85)&~(0xa2^0x8a)^(0x20^0x12);
        intConstants[1]=0x22^6;
        intConstants[2]=" ".length();
        intConstants[3]=210+91-116+58^188+127-250+132;
        intConstants[4]=(0xa4^0xad)&~(0x5a^0x53);
        intConstants[5]="  ".length();
        intConstants[6]="   ".length();
        intConstants[7]=121+73-82+59^70+32-63+136;
        intConstants[8]=95+42-105+123^41+120-36+33;
        intConstants[9]=0x73^0x2b^(0x60^0x3e);
        intConstants[10]=0x60^0x67;
        intConstants[11]=0x2d^0x25;
        intConstants[12]=0x28^0x21;
        intConstants[13]=7^0x28^(0x7f^0x5a);
        intConstants[14]=0x73^0x78;
    }

    private static boolean isAtLeast(int v,int v1) {
        return v>=v1;
    }

    private static boolean isAtMost(int v,int v1) {
        return v<=v1;
    }

    private static boolean isGreater(int v,int v1) {
        return v>v1;
    }

    private static boolean isPositive(int v) {
        return v>0;
    }

    /**
     * Clears the inventory before drawing so that a shorter page keeps no items from the page
     * shown before it.
     */
    public void updateGui(Player p, Inventory inventory, int page) {
        inventory.clear();
        // Falls back to page 1 when page is not positive, when the wins fit on one page, or when
        // page lies past the last page (size+P-1)/P; with P of 10 and 25 wins the last page is 3,
        // so page 4 becomes 1.
        if(!isPositive(page)||!isGreater(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1])||isGreater(page,(Auction.getWonAuctionsOfPlayer(p).size()+intConstants[1]-intConstants[2])/intConstants[1])) {
            page=intConstants[2];
        }
        int max;
        // max is the smaller of the win count and P, which caps how many slots are filled.
        if(isAtMost(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1])) {
            max = Auction.getWonAuctionsOfPlayer(p).size();
        }else {
            max = intConstants[1];
        }
        int auctionIndex=intConstants[4];
        int slot=intConstants[4];
        // slot advances only when an item is placed, while auctionIndex advances for every auction
        // read, so unfinished auctions are skipped without leaving gaps; the loop stops when max
        // slots are filled or the list runs out.
        while(!isAtLeast(slot,max)) {
            if(!isAtLeast(intConstants[1]*(page-intConstants[2])+auctionIndex,Auction.getWonAuctionsOfPlayer(p).size())) {
                int toGet;
                // Both branches agree on page 1 because P*(1-1) is 0; with P of 10, page 3 and
                // auctionIndex 4, toGet is 24.
                if(isEqual(page,intConstants[2])) {
                    toGet=auctionIndex;
                }else{
                    toGet=intConstants[1]*(page-intConstants[2])+auctionIndex;
                }
                Auction auction = Auction.getWonAuctionsOfPlayer(p).get(toGet);
                if (auction.isFinished()) {
                    inventory.setItem(slot, auction.getRawItem());
                    slot++;
                }
                auctionIndex++;
            }else{
                break;
            }
        }
        // Slots from P to the end form the control row; glass covers all of them first so that
        // positions without a control are still filled.
        int setGlass=intConstants[1];
        while(!isAtLeast(setGlass,inventory.getSize())) {
            inventory.setItem(setGlass,ItemManager.glass);
            setGlass++;
        }
        // The barrier marks a disabled previous control and is replaced by an arrow when page is
        // above 1; on page 3 the arrow's label ends in 2.
        inventory.setItem(AuctionGuiManager.slotPageMinus,new ItemBuilder(Material.BARRIER).setName(stringConstants[intConstants[10]]).create());
        if(isGreater(page,intConstants[2])) {
            inventory.setItem(AuctionGuiManager.slotPageMinus,new ItemBuilder(Material.ARROW).setName(stringConstants[intConstants[11]] + (page - intConstants[2])).create());
        }
        inventory.setItem(AuctionGuiManager.slotPagePlus,new ItemBuilder(Material.BARRIER).setName(stringConstants[intConstants[12]]).create());
        // The next arrow appears only when the wins exceed P*page: with 25 wins and P of 10, page
        // 2 gives 25>20 and an arrow to page 3, while page 3 gives 25>30 and the barrier stays.
        if(isGreater(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1]*page)) {
            inventory.setItem(AuctionGuiManager.slotPagePlus,new ItemBuilder(Material.ARROW).setName(stringConstants[intConstants[13]]+(page+intConstants[2])).create());
        }
        // The back item is set after the glass so it overwrites the glass at slotBack.
        inventory.setItem(slotBack, ItemManager.back);
        // Resends the inventory contents so the client shows the redrawn page.
        p.updateInventory();
    }

    // Decrypts a Base64 Blowfish ciphertext with a key derived from the digest of the given key
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The whole digest serves as the Blowfish key and the cipher runs in mode
            // intConstants[5]; any exception is printed and leads to null.
            SecretKeySpec keySpec=new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")),"Blowfish");
            Cipher cipher=Cipher.getInstance("Blowfish");
            cipher.init(intConstants[5],keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8"))),"UTF-8");
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isEqual(int v,int v1) {
        return v==v1;
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeXor(String toDecode,String key) {
        try {
            // If UTF-8 is reported unsupported, the exception is printed and the undecoded input
            // is XORed instead.
            toDecode=new String(Base64.getDecoder().decode(toDecode.getBytes("UTF-8")),"UTF-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder=new StringBuilder();
        char[] keyChars=key.toCharArray();
        int keyIndex=intConstants[4];
        char[] chars=toDecode.toCharArray();
        int length=chars.length;
        int i=intConstants[4];
        while(isLessThan(i,length)) {
            char c=chars[i];
            // keyIndex moves in step with i, so character i uses key character i mod key length;
            // with a 3-character key, positions 0, 3 and 6 share the first key character.
            builder.append((char)(c^keyChars[keyIndex%keyChars.length]));
            keyIndex++;
            i++;
        }
        return builder.toString();
    }

    // Decrypts a Base64 DES ciphertext with a key taken from the first bytes of the digest of the given key
    private static String decryptDes(String encrypted, String key) {
        try {
            // Arrays.copyOf cuts the digest to intConstants[11] bytes to form the DES key; any
            // failure is printed and gives null.
            SecretKeySpec keySpec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")),intConstants[11]),"DES");
            Cipher cipher=Cipher.getInstance("DES");
            cipher.init(intConstants[5],keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8"))),"UTF-8");
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same paging and layout as updateGui, but builds a fresh inventory instead of
     * clearing one.
     */
    public void openGUI(Player p,int page) {
        if(!isPositive(page)||!isGreater(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1])||isGreater(page,(Auction.getWonAuctionsOfPlayer(p).size()+intConstants[1]-intConstants[2])/intConstants[1])) {
            page=intConstants[2];
        }
        // The size comes from intConstants[3]; the title is the config string at the path
        // stringConstants[intConstants[4]], with stringConstants[intConstants[2]] replaced by
        // stringConstants[intConstants[5]].
        Inventory inventory = Bukkit.createInventory(null,intConstants[3],Main.getPlugin().getConfig().getString(stringConstants[intConstants[4]]).replace(stringConstants[intConstants[2]],stringConstants[intConstants[5]]));
        int max;
        if(isAtMost(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1])) {
            max = Auction.getWonAuctionsOfPlayer(p).size();
        }else {
            max = intConstants[1];
        }
        int auctionIndex=intConstants[4];
        int slot=intConstants[4];
        // Fills slots exactly as in updateGui: unfinished auctions are skipped without leaving
        // gaps, and the loop stops at max or at the end of the list.
        while(!isAtLeast(slot,max)) {
            if(!isAtLeast(intConstants[1]*(page-intConstants[2])+auctionIndex,Auction.getWonAuctionsOfPlayer(p).size())) {
                int toGet;
                if(isEqual(page,intConstants[2])) {
                    toGet = auctionIndex;
                }else {
                    toGet = intConstants[1] * (page - intConstants[2]) + auctionIndex;
                }
                Auction auction = Auction.getWonAuctionsOfPlayer(p).get(toGet);
                if (auction.isFinished()) {
                    inventory.setItem(slot, auction.getRawItem());
                    slot++;
                }
                auctionIndex++;
            }else{
                break;
            }
        }
        int indexSet=intConstants[1];
        while(!isAtLeast(indexSet,inventory.getSize())) {
            inventory.setItem(indexSet,ItemManager.glass);
            indexSet++;
        }
        // The same barrier-then-arrow order as in updateGui, here using the labels at
        // intConstants[6]–[9].
        inventory.setItem(AuctionGuiManager.slotPageMinus,new ItemBuilder(Material.BARRIER).setName(stringConstants[intConstants[6]]).create());
        if(isGreater(page,intConstants[2])) {
            inventory.setItem(AuctionGuiManager.slotPageMinus,new ItemBuilder(Material.ARROW).setName(stringConstants[intConstants[7]] + (page - intConstants[2])).create());
        }
        inventory.setItem(AuctionGuiManager.slotPagePlus,new ItemBuilder(Material.BARRIER).setName(stringConstants[intConstants[8]]).create());
        if(isGreater(Auction.getWonAuctionsOfPlayer(p).size(),intConstants[1]*page)) {
            inventory.setItem(AuctionGuiManager.slotPagePlus,new ItemBuilder(Material.ARROW).setName(stringConstants[intConstants[9]]+(page+intConstants[2])).create());
        }
        inventory.setItem(slotBack, ItemManager.back);
        // The inventory is opened before updateInventory so that the resync applies to the view
        // just shown.
        p.openInventory(inventory);
        p.updateInventory();
    }
}
