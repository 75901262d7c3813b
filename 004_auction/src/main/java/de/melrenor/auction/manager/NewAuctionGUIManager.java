/*
 * Builds and refreshes the chest menus a player uses while setting up an auction: one for the buy
 * price and one for the start bid. Each open method creates a 27-slot inventory titled from the
 * plugin config and fills it with glass. It then places the auction's item, three minus buttons,
 * three plus buttons, an info item whose lore shows the current value, and an arrow. The matching
 * update method redraws those slots in the already-open inventory after the value changes. All
 * slot positions and text lookups come from two static tables filled once at class load, numbers
 * before strings.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NewAuctionGUIManager {

	// Lookup tables for slot numbers/indices and decoded texts
	private static int[] numbers;
	private static String[] strings;

	static {
		// initNumbers must run first: initStrings sizes its array with numbers[48] (48) and
		// indexes it through numbers, and the slot assignments below read numbers too.
		initNumbers();
		initStrings();

		// Traced through the table: plus slots 15, 16, 17, minus slots 11, 10, 9, info 13, next
		// 26. In a 3×9 menu the minus buttons sit left of the middle-row center and the plus
		// buttons right of it, with the arrow in the last slot.
		plusSlot3 = numbers[0];
		plusSlot2 = numbers[1];
		plusSlot1 = numbers[2];
		minusSlot1 = numbers[3];
		minusSlot2 = numbers[4];
		minusSlot3 = numbers[5];
		infoSlot = numbers[6];
		nextSlot = numbers[7];
	}
	/**
	 * These fields have no initializers, so the values the static block assigned above stay.
	 * Static initializers run in textual order, so an initializer here would overwrite them.
	 */
	public static int plusSlot1;
	public static int plusSlot2;
	public static int plusSlot3;
	public static int minusSlot1;
	public static int minusSlot2;
	public static int minusSlot3;
	public static int infoSlot;
	public static int nextSlot;

	/**
	 * Shared by every instance and keyed by the Player object. HashMap and ArrayList are
	 * unsynchronized, so access should stay on one thread.
	 */
	public static HashMap<Player, Auction> newAuction = new HashMap<>();
	public static ArrayList<Player> cooldown = new ArrayList<>();

	public void openSetStartBidMenu(Player p, Auction auction) {
		// Size numbers[8] is 27. The title is the config value under key strings[24] with
		// strings[25] replaced by strings[26]; a missing key makes getString return null and this
		// call throw.
		Inventory inv = Bukkit.createInventory(null, numbers[8], Main.getPlugin().getConfig()
				.getString(strings[numbers[26]]).replace(strings[numbers[27]], strings[numbers[7]]));
		// Fills every slot 0..26 with glass first, so the later setItem calls replace only the
		// interactive slots and the rest stays filler.
		for (int i = numbers[9]; !isGreaterOrEqual(i, inv.getSize()); i++) {
			inv.setItem(i, ItemManager.glass);
		}
		// numbers[12] is 4, the top-row center, which holds the auctioned item.
		inv.setItem(numbers[12], auction.getRawItem());
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack d;
		// The server-version flag chooses which of two material names builds the info item.
		if (Main.newerVersion) {
			d = new ItemStack(Material.getMaterial(strings[numbers[8]]));
		} else {
			d = new ItemStack(Material.getMaterial(strings[numbers[28]]));
		}

		ItemMeta ds = d.getItemMeta();
		ds.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[29]]).replace(strings[numbers[30]],
				strings[numbers[31]]));
		// A single lore line: a prefix plus the current bid as drawn now. updateSetStartBidMenu
		// rebuilds it when the bid changes.
		List<String> lore = Arrays
				.asList(strings[numbers[32]] + auction.getCurrentbid());
		ds.setLore(lore);
		d.setItemMeta(ds);
		inv.setItem(infoSlot, d);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack k = new ItemStack(Material.ARROW);
		ItemMeta km = k.getItemMeta();
		km.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[33]]).replace(strings[numbers[34]],
				strings[numbers[35]]));
		k.setItemMeta(km);
		inv.setItem(nextSlot, k);
		// The inventory is opened before updateInventory so the client receives the filled
		// contents.
		p.openInventory(inv);
		p.updateInventory();
	}

	// Decodes a Base64 text encrypted with a hashed key
	private static String decryptCipher(String str, String key) {
		try {
			// The key bytes are the digest of the key text. The digest, cipher and charset names
			// are whatever strings these calls receive.
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(numbers[11], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(""))),
					"");
		} catch (Exception e) {
			// Any failure prints the trace and falls through to return null. That null then sits
			// in the strings table, and later replace or getMaterial calls on it fail.
			e.printStackTrace();
		}
		return null;
	}

	public void updateSetBuyPriceMenu(Player p, Auction auction) {
		// Returns unless the player's top inventory exists and its title matches the configured
		// buy-price title, so calling this while another menu is open does nothing.
		if (isNull(p.getOpenInventory().getTopInventory())) {
			return;
		}
		if (!p.getOpenInventory().getTitle().equals(Main.getPlugin().getConfig()
				.getString(strings[numbers[18]]).replace(strings[numbers[6]], strings[numbers[19]]))) {
			return;
		}
		Inventory inv = p.getOpenInventory().getTopInventory();
		// The glass is not redrawn here. This relies on openSetBuyPriceMenu having filled the
		// other slots.
		inv.setItem(numbers[12], auction.getRawItem());
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack d;
		if (Main.newerVersion) {
			d = new ItemStack(Material.getMaterial(strings[numbers[2]]));
		} else {
			d = new ItemStack(Material.getMaterial(strings[numbers[1]]));
		}
		ItemMeta ds = d.getItemMeta();
		ds.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[0]]).replace(strings[numbers[20]],
				strings[numbers[21]]));
		List<String> lore = Arrays
				.asList(strings[numbers[22]] + auction.getPrice());
		ds.setLore(lore);
		d.setItemMeta(ds);
		inv.setItem(infoSlot, d);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack k = new ItemStack(Material.ARROW);
		ItemMeta km = k.getItemMeta();
		km.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[23]]).replace(strings[numbers[24]],
				strings[numbers[25]]));
		k.setItemMeta(km);
		inv.setItem(nextSlot, k);
		p.updateInventory();
	}

	// Decodes a Base64 text encrypted with DES, keyed by a truncated hash
	private static String decryptDes(String str, String key) {
		try {
			// The digest is cut to numbers[17], which is 8 bytes, the key length DES takes.
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(key.getBytes("")),
							numbers[17]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(numbers[11], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(""))),
					"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void openSetBuyPriceMenu(Player p, Auction auction) {
		// Same 27-slot layout as the start-bid menu, but the title, material, label and lore texts
		// are read through different string indices.
		Inventory inv = Bukkit.createInventory(null, numbers[8],
				Main.getPlugin().getConfig().getString(strings[numbers[9]])
						.replace(strings[numbers[10]], strings[numbers[11]]));
		for (int i = numbers[9]; !isGreaterOrEqual(i, inv.getSize()); i++) {
			inv.setItem(i, ItemManager.glass);
		}
		inv.setItem(numbers[12], auction.getRawItem());
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack d;
		if (Main.newerVersion) {
			d = new ItemStack(Material.getMaterial(strings[numbers[13]]));
		} else {
			d = new ItemStack(Material.getMaterial(strings[numbers[12]]));
		}

		ItemMeta ds = d.getItemMeta();
		ds.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[14]]).replace(strings[numbers[15]],
				strings[numbers[16]]));
		List<String> lore = Arrays
				.asList(strings[numbers[17]] + auction.getPrice());
		ds.setLore(lore);
		d.setItemMeta(ds);
		inv.setItem(infoSlot, d);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack k = new ItemStack(Material.ARROW);
		ItemMeta km = k.getItemMeta();
		km.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[5]]).replace(strings[numbers[4]],
				strings[numbers[3]]));
		k.setItemMeta(km);
		inv.setItem(nextSlot, k);
		p.openInventory(inv);
		p.updateInventory();
	}

	public void updateSetStartBidMenu(Player p, Auction auction) {
		// Same guard as the buy-price update, but against the start-bid title built from
		// strings[36], strings[37] and strings[38].
		if (isNull(p.getOpenInventory().getTopInventory())) {
			return;
		}
		if (!p.getOpenInventory().getTitle().equals(Main.getPlugin().getConfig()
				.getString(strings[numbers[36]]).replace(strings[numbers[37]], strings[numbers[38]]))) {
			return;
		}
		Inventory inv = p.getOpenInventory().getTopInventory();
		inv.setItem(numbers[12], auction.getRawItem());
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack d;
		if (Main.newerVersion) {
			d = new ItemStack(Material.getMaterial(strings[numbers[39]]));
		} else {
			d = new ItemStack(Material.getMaterial(strings[numbers[40]]));
		}

		ItemMeta ds = d.getItemMeta();
		ds.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[41]]).replace(strings[numbers[42]],
				strings[numbers[43]]));
		List<String> lore = Arrays
				.asList(strings[numbers[44]] + auction.getCurrentbid());
		ds.setLore(lore);
		d.setItemMeta(ds);
		inv.setItem(infoSlot, d);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack k = new ItemStack(Material.ARROW);
		ItemMeta km = k.getItemMeta();
		km.setDisplayName(Main.getPlugin().getConfig().getString(strings[numbers[45]]).replace(strings[numbers[46]],
				strings[numbers[47]]));
		k.setItemMeta(km);
		inv.setItem(nextSlot, k);
		p.updateInventory();
	}

	private static void initNumbers() {
		// Entries 0..47 hold each value 0..47 exactly once and serve as string indices, some also
		// as slot numbers or sizes. Entry 48 gives the string table's length.
		numbers = new int[49];
		numbers[0] = 17;
		numbers[1] = 16;
		numbers[2] = 15;
		numbers[3] = 11;
		numbers[4] = 10;
		numbers[5] = 9;
		numbers[6] = 13;
		numbers[7] = 26;
		numbers[8] = 27;
		numbers[9] = 0;
		numbers[10] = 1;
		numbers[11] = 2;
		numbers[12] = 4;
		numbers[13] = 3;
		numbers[14] = 5;
		numbers[15] = 6;
		numbers[16] = 7;
		numbers[17] = 8;
		numbers[18] = 12;
		numbers[19] = 14;
		numbers[20] = 18;
		numbers[21] = 19;
		numbers[22] = 20;
		numbers[23] = 21;
		numbers[24] = 22;
		numbers[25] = 23;
		numbers[26] = 24;
		numbers[27] = 25;
		numbers[28] = 28;
		numbers[29] = 29;
		numbers[30] = 30;
		numbers[31] = 31;
		numbers[32] = 32;
		numbers[33] = 33;
		numbers[34] = 34;
		numbers[35] = 35;
		numbers[36] = 36;
		numbers[37] = 37;
		numbers[38] = 38;
		numbers[39] = 39;
		numbers[40] = 40;
		numbers[41] = 41;
		numbers[42] = 42;
		numbers[43] = 43;
		numbers[44] = 44;
		numbers[45] = 45;
		numbers[46] = 46;
		numbers[47] = 47;
		numbers[48] = 48;
	}

	// Decodes a Base64 text and XORs it with the repeating key
	private static String decryptXor(String str, String key) {
		try {
			// If the charset lookup throws, str keeps its Base64 form and is XORed as is.
			str = new String(Base64.getDecoder().decode(str.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		char[] keychararray = key.toCharArray();
		char[] strchararray = str.toCharArray();
		int keychar_index = numbers[9];
		for (int i = numbers[9], l = strchararray.length; isLess(i, l); i++) {
			char tempchar = strchararray[i];
			// keychar_index always equals i, so the key repeats. With a 3-character key, character
			// 4 is XORed with key[4 % 3], which is key[1].
			sb.append((char) (tempchar ^ keychararray[keychar_index % keychararray.length]));
			keychar_index++;
		}
		return sb.toString();
	}

	/**
	 * Plain comparison wrappers, used as loop conditions and null guards above.
	 */
	private static boolean isGreaterOrEqual(int lhs, int rhs) {
		return lhs >= rhs;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isLess(int lhs, int rhs) {
		return lhs < rhs;
	}

	private static void initStrings() {
		// Every index 0..47 is assigned exactly once, each by the decoder named in its call. A
		// decoder that fails leaves its entry null.
		strings = new String[numbers[48]];
		strings[numbers[9]] = decryptXor("", "");
		strings[numbers[10]] = decryptCipher("", "");
		strings[numbers[11]] = decryptCipher("", "");
		strings[numbers[13]] = decryptXor("", "");
		strings[numbers[12]] = decryptDes("", "");
		strings[numbers[14]] = decryptXor("", "");
		strings[numbers[15]] = decryptDes("", "");
		strings[numbers[16]] = decryptDes("", "");
		strings[numbers[17]] = decryptXor("", "");
		strings[numbers[5]] = decryptXor("", "");
		strings[numbers[4]] = decryptCipher("", "");
		strings[numbers[3]] = decryptCipher("", "");
		strings[numbers[18]] = decryptCipher("", "");
		strings[numbers[6]] = decryptDes("", "");
		strings[numbers[19]] = decryptDes("", "");
		strings[numbers[2]] = decryptCipher("", "");
		strings[numbers[1]] = decryptCipher("", "");
		strings[numbers[0]] = decryptCipher("", "");
		strings[numbers[20]] = decryptXor("", "");
		strings[numbers[21]] = decryptDes("", "");
		strings[numbers[22]] = decryptDes("", "");
		strings[numbers[23]] = decryptDes("", "");
		strings[numbers[24]] = decryptCipher("", "");
		strings[numbers[25]] = decryptDes("", "");
		strings[numbers[26]] = decryptDes("", "");
		strings[numbers[27]] = decryptXor("", "");
		strings[numbers[7]] = decryptXor("", "");
		strings[numbers[8]] = decryptCipher("", "");
		strings[numbers[28]] = decryptDes("", "");
		strings[numbers[29]] = decryptDes("", "");
		strings[numbers[30]] = decryptDes("", "");
		strings[numbers[31]] = decryptCipher("", "");
		strings[numbers[32]] = decryptDes("", "");
		strings[numbers[33]] = decryptDes("", "");
		strings[numbers[34]] = decryptDes("", "");
		strings[numbers[35]] = decryptXor("", "");
		strings[numbers[36]] = decryptXor("", "");
		strings[numbers[37]] = decryptDes("", "");
		strings[numbers[38]] = decryptXor("", "");
		strings[numbers[39]] = decryptCipher("", "");
		strings[numbers[40]] = decryptDes("", "");
		strings[numbers[41]] = decryptDes("", "");
		strings[numbers[42]] = decryptDes("", "");
		strings[numbers[43]] = decryptXor("", "");
		strings[numbers[44]] = decryptXor("", "");
		strings[numbers[45]] = decryptCipher("", "");
		strings[numbers[46]] = decryptXor("", "");
		strings[numbers[47]] = decryptCipher("", "");
	}

}
