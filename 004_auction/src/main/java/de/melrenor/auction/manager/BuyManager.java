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

	public static HashMap<Auction, Player> buys;
	public static int infoSlot;
	public static int yesSlot;
	public static int noSlot;

	static
	{
		
		
		intMagic();
        stringMagic();
        infoSlot = BuyManager.intMag[0];
        yesSlot = BuyManager.intMag[1];
        noSlot = BuyManager.intMag[2];
		BuyManager.buys = new HashMap<Auction, Player>();
		
	}

	public void openAccept(Player player, Auction auction)
	{
		if (buys.containsKey(auction) && ne(buys.get(auction), player))
		{
			player.sendMessage(Main.getPlugin().getMessage(stringMag[0]));
			return;
		}
		final Inventory inventory = Bukkit.createInventory(null, intMag[4], Main.getPlugin().getConfig().getString(stringMag[1]).replace(stringMag[2],stringMag[3]));
		for (int i = intMag[3]; lt(i, inventory.getSize()); ++i)
        {
            inventory.setItem(i, ItemManager.glass);
        }
		final ItemStack itemStack = Main.newerVersion?new ItemStack(Material.getMaterial(stringMag[4])):new ItemStack(Material.getMaterial(stringMag[5]));
		final ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(Main.getPlugin().getConfig().getString(stringMag[6]).replace(stringMag[7], new StringBuilder(String.valueOf(auction.getPrice())).toString()).replace(stringMag[8], stringMag[9]));
		itemStack.setItemMeta(itemMeta);
		inventory.setItem(BuyManager.infoSlot, itemStack);
		final ItemStack itemStack2 = new ItemStack(Material.BARRIER);
        final ItemMeta itemMeta5 = itemStack2.getItemMeta();
        itemMeta5.setDisplayName(Main.getPlugin().getConfig().getString(stringMag[10]).replace(stringMag[11], stringMag[12]));
        itemStack2.setItemMeta(itemMeta5);
        final ItemStack itemStack3 = new ItemStack(Material.ARROW);
        final ItemMeta itemMeta6 = itemStack3.getItemMeta();
        itemMeta6.setDisplayName(Main.getPlugin().getConfig().getString(stringMag[13]).replace(stringMag[14], stringMag[15]));
        itemStack3.setItemMeta(itemMeta6);
        inventory.setItem(BuyManager.yesSlot, itemStack3);
        inventory.setItem(BuyManager.noSlot, itemStack2);
		player.openInventory(inventory);
		if (buys.containsKey(auction))
        {
            buys.remove(auction);
        }
        buys.put(auction, player);
		player.updateInventory();
	}
	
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
    private static String[] stringMag;
    // Lookup table for slots, sizes, indices and cipher modes
    private static int[] intMag;

    private static void stringMagic()
    {
        stringMag = new String[16];
        stringMag[0] = xorDecode("", "");
        stringMag[1] = xorDecode("", "");
        stringMag[2] = desDecode("", "");
        stringMag[3] = xorDecode("", "");
        stringMag[4] = xorDecode("", "");
        stringMag[5] = xorDecode("", "");
        stringMag[6] = desDecode("", "");
        stringMag[7] = cipherDecode("", "");
        stringMag[8] = desDecode("", "");
        stringMag[9] = desDecode("", "");
        stringMag[10] = cipherDecode("", "");
        stringMag[11] = xorDecode("", "");
        stringMag[12] = desDecode("", "");
        stringMag[13] = desDecode("", "");
        stringMag[14] = xorDecode("", "");
        stringMag[15] = xorDecode("", "");
    }

	private static void intMagic()
    {
        intMag = new int[18];
        intMag[0] = 13;
        intMag[1] = 15;
        intMag[2] = 11;
        intMag[3] = 0;
        intMag[4] = 27;
        intMag[5] = 1;
        intMag[6] = 2;
        intMag[7] = 3;
        intMag[8] = 4;
        intMag[9] = 5;
        intMag[10] = 6;
        intMag[11] = 7;
        intMag[12] = 8;
        intMag[13] = 9;
        intMag[14] = 10;
        intMag[15] = 12;
        intMag[16] = 14;
        intMag[17] = 16;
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
        int keyIndex = intMag[3];
        char[] chars = string.toCharArray();
        int length = chars.length;
        int i = intMag[3];
        while (lt(i, length))
        {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return builder.toString();
    }

    // Decrypts with a key derived from the hashed key string
    private static String cipherDecode(String string, String string2)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes("")), "");
            Cipher instance = Cipher.getInstance("");
            instance.init(intMag[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    // DES-decrypts with the first bytes of the hashed key string
    private static String desDecode(String string, String string2)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes("")), intMag[12]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(intMag[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(""))), "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
