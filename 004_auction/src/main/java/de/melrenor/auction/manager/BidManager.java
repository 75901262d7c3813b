/*
 * Builds and refreshes a 27-slot chest menu in which a player sets a bid on an auction.
 * openBidMenu refuses the menu while another player holds the auction's Bid, otherwise creates a
 * Bid if none exists, then draws glass filler, the auctioned item, three minus buttons, an info
 * item, three plus buttons and an accept arrow. updateInv redraws only the controls and the amount
 * shown in a menu the player already has open. Both methods take config keys, material names and
 * text replacements from the static table str, which the class's static initializer fills before
 * either method can run.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BidManager {
	public BidManager(){
		
	}
	
	/**
	 * Redraws the buttons, info item and accept arrow with the amount Bid.getBidByPlayer returns
	 * now; the glass and the auctioned item from openBidMenu are left as they are.
	 */
	public void updateInv(Player player) {
		if(player.getOpenInventory().getTopInventory() == null) return;
		// Compares the open view's title with the configured title after its replacement, so the
		// method does nothing while the player has any other inventory open.
		if(!player.getOpenInventory().getTitle().equals(Main.getPlugin().getConfig().getString(str[STR_UPDATE_TITLE]).replace(str[STR_UPDATE_TITLE_SEARCH], str[STR_UPDATE_TITLE_REPLACEMENT]))) return;
		Inventory inv = player.getOpenInventory().getTopInventory();
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack info;
		// Main.newerVersion picks which of two material names to look up, because
		// Material.getMaterial resolves by name and the name differs between server versions.
		if(Main.newerVersion) {
			info = new ItemStack(Material.getMaterial(str[STR_UPDATE_INFO_MATERIAL_NEW]));
		}else {
			info = new ItemStack(Material.getMaterial(str[STR_UPDATE_INFO_MATERIAL_OLD]));
		}
		ItemMeta infoMeta = info.getItemMeta();
		// The bid placeholder is replaced first with the current amount, then the second search
		// and replacement pair is applied to the result.
		infoMeta.setDisplayName(Main.getPlugin().getConfig().getString(str[STR_UPDATE_INFO_NAME]).replace(str[STR_UPDATE_INFO_BID_PLACEHOLDER], String.valueOf(Bid.getBidByPlayer(player).getBid())).replace(str[STR_UPDATE_INFO_SEARCH], str[STR_UPDATE_INFO_REPLACEMENT]));
		// The lore is a single line: a fixed prefix followed by the same amount.
		List<String> lore = Arrays.asList(str[STR_UPDATE_LORE_PREFIX]+Bid.getBidByPlayer(player).getBid());
		infoMeta.setLore(lore);
		info.setItemMeta(infoMeta);
		inv.setItem(infoSlot, info);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack bid = new ItemStack(Material.ARROW);
		ItemMeta bidMeta = bid.getItemMeta();
		bidMeta.setDisplayName(Main.getPlugin().getConfig().getString(str[STR_UPDATE_ACCEPT_NAME]).replace(str[STR_UPDATE_ACCEPT_BID_PLACEHOLDER], String.valueOf(Bid.getBidByPlayer(player).getBid())).replace(str[STR_UPDATE_ACCEPT_SEARCH], str[STR_UPDATE_ACCEPT_REPLACEMENT]));
		bid.setItemMeta(bidMeta);
		inv.setItem(acceptSlot, bid);
		player.updateInventory();
	}
	
	public void openBidMenu(Player player, Auction auction) {
		// The check compares players by reference; only a Bid held by a different player blocks
		// the menu, while the same player reopening keeps the amount already set.
		if(Bid.getBidByAuction(auction) != null) {
			if(Bid.getBidByAuction(auction).getPlayer() != player) {
				player.sendMessage(Main.getPlugin().getMessage(str[STR_BID_BUSY]));
				return;
			}
		}
		if(Bid.getBidByAuction(auction) == null) {
			// A new Bid starts one minimum step above the auction's current bid; with a current
			// bid of 100 and a configured minimum of 10 it starts at 110. No local keeps it, and
			// the amount is read back below through Bid.getBidByPlayer.
			new Bid(player, auction, auction.getCurrentbid()+Main.getPlugin().getConfig().getLong(str[STR_BID_MIN]));
		}
		Inventory inv = Bukkit.createInventory(null, INVENTORY_SIZE, Main.getPlugin().getConfig().getString(str[STR_BID_INV_TITLE]).replace(str[STR_BID_INV_TITLE_SEARCH], str[STR_BID_INV_TITLE_REPLACEMENT]));
		// Every slot gets glass first, so the items set afterwards overwrite only their own slots
		// and the rest stays filled.
		for(int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, ItemManager.glass);
		}
		inv.setItem(AUCTION_ITEM_SLOT, auction.getRawItem());
		inv.setItem(minusSlot1, ItemManager.minus1);
		inv.setItem(minusSlot2, ItemManager.minus2);
		inv.setItem(minusSlot3, ItemManager.minus3);
		ItemStack info;
		if(Main.newerVersion) {
			info = new ItemStack(Material.getMaterial(str[STR_BID_INFO_MATERIAL_NEW]));
		}else {
			info = new ItemStack(Material.getMaterial(str[STR_BID_INFO_MATERIAL_OLD]));
		}
		ItemMeta infoMeta = info.getItemMeta();
		infoMeta.setDisplayName(Main.getPlugin().getConfig().getString(str[STR_BID_INFO_NAME]).replace(str[STR_BID_INFO_BID_PLACEHOLDER],  String.valueOf(Bid.getBidByPlayer(player).getBid())).replace(str[STR_BID_INFO_SEARCH], str[STR_BID_INFO_REPLACEMENT]));
		List<String> lore = Arrays.asList(str[STR_BID_LORE_PREFIX]+Bid.getBidByPlayer(player).getBid());
		infoMeta.setLore(lore);
		info.setItemMeta(infoMeta);
		inv.setItem(infoSlot, info);
		inv.setItem(plusSlot1, ItemManager.plus1);
		inv.setItem(plusSlot2, ItemManager.plus2);
		inv.setItem(plusSlot3, ItemManager.plus3);
		ItemStack bid = new ItemStack(Material.ARROW);
		ItemMeta bidMeta = bid.getItemMeta();
		bidMeta.setDisplayName(Main.getPlugin().getConfig().getString(str[STR_BID_ACCEPT_NAME]).replace(str[STR_BID_ACCEPT_BID_PLACEHOLDER],  String.valueOf(Bid.getBidByPlayer(player).getBid())).replace(str[STR_BID_ACCEPT_SEARCH], str[STR_BID_ACCEPT_REPLACEMENT]));
		bid.setItemMeta(bidMeta);
		inv.setItem(acceptSlot, bid);
		// The inventory is opened before updateInventory so the client receives the finished menu.
		player.openInventory(inv);
		player.updateInventory();
	}
	
	/**
	 * Slots of a 3-row, 9-column menu: minus 9 to 11 and plus 15 to 17 sit in the middle row
	 * around the info item at 13, its centre, and accept is the last slot, 26. These fields are
	 * public and not final, so changing them moves the controls in both methods.
	 */
	public static int plusSlot3 = 17, plusSlot2 = 16, plusSlot1 = 15, minusSlot1 = 11, minusSlot2 = 10, minusSlot3 = 9, infoSlot = 13,
			acceptSlot = 26;
	
	private static final int INVENTORY_SIZE = 27;
	/**
	 * Slot 4 is the centre of the top row.
	 */
	private static final int AUCTION_ITEM_SLOT = 4;
	/**
	 * Arrays.copyOf cuts the digest to this many bytes before it is used as a DES key.
	 */
	private static final int DES_KEY_LENGTH = 8;
	
	private static final int STRING_COUNT = 30;
	
	// indices into the decoded string table, used by openBidMenu
	private static final int STR_BID_BUSY = 0, STR_BID_MIN = 1, STR_BID_INV_TITLE = 2, STR_BID_INV_TITLE_SEARCH = 3, STR_BID_INV_TITLE_REPLACEMENT = 4,
			STR_BID_INFO_MATERIAL_NEW = 5, STR_BID_INFO_MATERIAL_OLD = 6, STR_BID_INFO_NAME = 7, STR_BID_INFO_BID_PLACEHOLDER = 8, STR_BID_INFO_SEARCH = 9,
			STR_BID_INFO_REPLACEMENT = 10, STR_BID_LORE_PREFIX = 11, STR_BID_ACCEPT_NAME = 12, STR_BID_ACCEPT_BID_PLACEHOLDER = 13, STR_BID_ACCEPT_SEARCH = 14,
			STR_BID_ACCEPT_REPLACEMENT = 15;
	
	// indices into the decoded string table, used by updateInv
	private static final int STR_UPDATE_TITLE = 16, STR_UPDATE_TITLE_SEARCH = 17, STR_UPDATE_TITLE_REPLACEMENT = 18, STR_UPDATE_INFO_MATERIAL_NEW = 19,
			STR_UPDATE_INFO_MATERIAL_OLD = 20, STR_UPDATE_INFO_NAME = 21, STR_UPDATE_INFO_BID_PLACEHOLDER = 22, STR_UPDATE_INFO_SEARCH = 23,
			STR_UPDATE_INFO_REPLACEMENT = 24, STR_UPDATE_LORE_PREFIX = 25, STR_UPDATE_ACCEPT_NAME = 26, STR_UPDATE_ACCEPT_BID_PLACEHOLDER = 27,
			STR_UPDATE_ACCEPT_SEARCH = 28, STR_UPDATE_ACCEPT_REPLACEMENT = 29;
	
	/**
	 * Holds STRING_COUNT entries indexed by the STR_ constants; an entry is null when its
	 * decryption throws, because both cipher helpers return null on failure.
	 */
	private static String str[];
	
	static {
		// Runs once when the class loads, so str is filled before the constructor or either menu
		// method is used.
		initStrings();
	}
	
	/**
	 * Decodes the Base64 input, then XORs each character with the key character at the same
	 * position modulo the key length; with a 3-character key the fourth character uses the key's
	 * first character again.
	 */
	private static String xorDecode(String s, String key) {
		try {
			s = new String(Base64.getDecoder().decode(s.getBytes("")), "");
		} catch (UnsupportedEncodingException e1) {
			// falls through and decodes the raw input
			e1.printStackTrace();
		}
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for(char c : s.toCharArray()) {
			decoded.append((char)(c^keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return decoded.toString();
	}
 	
	/**
	 * Hashes the key string to build the secret key, decrypts the Base64-decoded value, and
	 * returns null after printing the stack trace on any exception.
	 */
	private static String decryptBase64Cipher(String value, String key) {
		try {
			SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher c = Cipher.getInstance("");
			c.init(Cipher.DECRYPT_MODE, k);
			return new String(c.doFinal(Base64.getDecoder().decode(value.getBytes(""))), "");
		}catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static String decryptDes(String value, String key) {
		try {
			// Unlike decryptBase64Cipher, the hashed key is cut to DES_KEY_LENGTH bytes and the
			// cipher is fixed to DES.
			SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), DES_KEY_LENGTH), "DES");
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, k);
			return new String(c.doFinal(Base64.getDecoder().decode(value.getBytes(""))), "");
		}catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	// decodes the string table holding config keys, materials and replacements
	private static void initStrings() {
		// The array is allocated first and each of its 30 slots is then filled by one of the three
		// decoders.
		str = new String[STRING_COUNT];
		str[0] = decryptDes("", "");
		str[1] = decryptDes("", "");
		str[2] = xorDecode("", "");
		str[3] = decryptBase64Cipher("", "");
		str[4] = decryptBase64Cipher("", "");
		str[5] = xorDecode("", "");
		str[6] = xorDecode("", "");
		str[7] = xorDecode("", "");
		str[8] = decryptDes("", "");
		str[9] = xorDecode("", "");
		str[10] = decryptBase64Cipher("", "");
		str[11] = decryptDes("", "");
		str[12] = decryptBase64Cipher("", "");
		str[13] = decryptBase64Cipher("", "");
		str[14] = xorDecode("", "");
		str[15] = decryptDes("", "");
		str[16] = xorDecode("", "");
		str[17] = decryptDes("", "");
		str[18] = xorDecode("", "");
		str[19] = decryptBase64Cipher("", "");
		str[20] = xorDecode("", "");
		str[21] = decryptDes("", "");
		str[22] = xorDecode("", "");
		str[23] = decryptBase64Cipher("", "");
		str[24] = decryptBase64Cipher("", "");
		str[25] = xorDecode("", "");
		str[26] = decryptBase64Cipher("", "");
		str[27] = xorDecode("", "");
		str[28] = decryptDes("", "");
		str[29] = decryptBase64Cipher("", "");
	}
}
