/*
 * Builds and opens a 27-slot confirmation menu for buying an auction and records which player is
 * confirming which auction in a shared static map. The static initializer fills the number table
 * first and the text table second, then reads the slot fields from the number table, so every
 * later method finds all three ready. openAccept writes the map and getAuctionByBuy searches it by
 * player. The decode helpers Base64-decode a text and then undo a XOR or a cipher.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuyManager
{

	/**
	 * Holds one confirming player per auction. Players are compared by reference, not with equals.
	 */
	public static HashMap<Auction, Player> buys;
	public static int infoSlot;
	public static int yesSlot;
	public static int noSlot;

	static
	{
		
		
		// initInts must run first, because the decode helpers called by initStrings read ints[3],
		// ints[6] and ints[12].
		initInts();
        initStrings();
        infoSlot = BuyManager.ints[0];
        yesSlot = BuyManager.ints[1];
        noSlot = BuyManager.ints[2];
		BuyManager.buys = new HashMap<Auction, Player>();
		
	}

	public void openAccept(Player player, Auction auction)
	{
		// An auction held by a different player is refused with a message. The same player
		// reopening it passes, and that player's entry is later replaced.
		if (buys.containsKey(auction) && ne(buys.get(auction), player))
		{
			player.sendMessage(Main.getPlugin().getMessage(strings[0]));
			return;
		}
		final Inventory inventory = Bukkit.createInventory(null, ints[4], Main.getPlugin().getConfig().getString(strings[1]).replace(strings[2],strings[3]));
		// Fills every slot from 0 up to the size, here 0 to 26, with glass. The three button items
		// set below then overwrite slots 13, 15 and 11.
		for (int i = ints[3]; lt(i, inventory.getSize()); ++i)
        {
            inventory.setItem(i, ItemManager.glass);
        }
		// Main.newerVersion picks which of the two material names to look up.
		final ItemStack itemStack = Main.newerVersion?new ItemStack(Material.getMaterial(strings[4])):new ItemStack(Material.getMaterial(strings[5]));
		final ItemMeta itemMeta = itemStack.getItemMeta();
		// Puts the auction price into the configured display name in place of the strings[7] text.
		itemMeta.setDisplayName(Main.getPlugin().getConfig().getString(strings[6]).replace(strings[7], String.valueOf(auction.getPrice())).replace(strings[8], strings[9]));
		itemStack.setItemMeta(itemMeta);
		inventory.setItem(BuyManager.infoSlot, itemStack);
		final ItemStack noItem = new ItemStack(Material.BARRIER);
        final ItemMeta noMeta = noItem.getItemMeta();
        noMeta.setDisplayName(Main.getPlugin().getConfig().getString(strings[10]).replace(strings[11], strings[12]));
        noItem.setItemMeta(noMeta);
        final ItemStack yesItem = new ItemStack(Material.ARROW);
        final ItemMeta yesMeta = yesItem.getItemMeta();
        yesMeta.setDisplayName(Main.getPlugin().getConfig().getString(strings[13]).replace(strings[14], strings[15]));
        yesItem.setItemMeta(yesMeta);
        inventory.setItem(BuyManager.yesSlot, yesItem);
        inventory.setItem(BuyManager.noSlot, noItem);
		player.openInventory(inventory);
		// Runs only after the menu is open, so the map entry points at the player who now sees
		// this auction's menu.
		if (buys.containsKey(auction))
        {
            buys.remove(auction);
        }
        buys.put(auction, player);
		player.updateInventory();
	}
	
	/**
	 * Returns the first auction mapped to this player in HashMap order, which is unspecified if
	 * the player holds several, or null if the player holds none.
	 */
	public Auction getAuctionByBuy(final Player player) {
        for (final Auction auction : BuyManager.buys.keySet()) {
            if (eq(BuyManager.buys.get(auction), player)) {
                return auction;
            }
        }
        return null;
    }

	private static boolean lt(int i, int size)
    {
	    return i<size;
    }

	private static boolean eq(Object first, Object second)
    {
	    return first==second;
    }

    private static boolean ne(Object buys, Object player)
    {
        return !(buys==player);
    }

    // Encoded texts used by the confirmation menu, filled once at class load
    private static String[] strings;
    // Lookup table for slots, sizes, indices and cipher modes
    private static int[] ints;

    private static void initStrings()
    {
        strings = new String[16];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = desDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
        strings[5] = xorDecode("", "");
        strings[6] = desDecode("", "");
        strings[7] = cipherDecode("", "");
        strings[8] = desDecode("", "");
        strings[9] = desDecode("", "");
        strings[10] = cipherDecode("", "");
        strings[11] = xorDecode("", "");
        strings[12] = desDecode("", "");
        strings[13] = desDecode("", "");
        strings[14] = xorDecode("", "");
        strings[15] = xorDecode("", "");
    }

	private static void initInts()
    {
        ints = new int[18];
        ints[0] = 13;
        ints[1] = 15;
        ints[2] = 11;
        ints[3] = 0;
        ints[4] = 27;
        ints[5] = 1;
        ints[6] = 2;
        ints[7] = 3;
        ints[8] = 4;
        ints[9] = 5;
        ints[10] = 6;
        ints[11] = 7;
        ints[12] = 8;
        ints[13] = 9;
        ints[14] = 10;
        ints[15] = 12;
        ints[16] = 14;
        ints[17] = 16;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String string, String key)
    {
        try
        {
            string = new String(Base64.getDecoder().decode(string.getBytes("")), "");
        }
        catch (UnsupportedEncodingException ex)
        {
            ex.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[3];
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = ints[3];
        while (lt(i, length))
        {
            char c = chars[i];
            // The key repeats by index modulo its length. With a 3-character key, the character at
            // index 4 is XORed with key character 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return builder.toString();
    }

    // Decrypts with a key derived from the hashed key string
    private static String cipherDecode(String string, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Any failure, including a bad key or bad padding, yields null for that entry.
            return null;
        }
    }

    // DES-decrypts with the first bytes of the hashed key string
    private static String desDecode(String string, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the digest is cut to its first ints[12] bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), ints[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[6], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
