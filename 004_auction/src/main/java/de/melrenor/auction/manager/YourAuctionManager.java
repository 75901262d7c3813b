/*
 * Builds and refreshes a 54-slot chest view that lists a player's own auctions, 36 per page. The
 * bottom rows hold filler glass, previous and next page buttons and a back button. openGUI creates
 * and opens a new inventory, while updateGui redraws one that is already open. Both recompute the
 * page from Auction.getAuctionsOfPlayer on each call. Titles and button names come from the static
 * strings table, which the static initializer fills once at class load, before either method can
 * run.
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

public class YourAuctionManager {
	
	/**
	 * Decoded texts, indexed 0 to 10: entries 0 to 2 build the title, 3 to 6 label openGUI's page
	 * buttons, and 7 to 10 label updateGui's.
	 */
	private static String[] strings;
	
	static {
		loadStrings();
	}
	
	/**
	 * Slot of the back button, inside the bottom filler rows (slots 36 to 53).
	 */
	public static int slotBack = 50;

	public void updateGui(Player p, Inventory inv, int page) {
		inv.clear();
		
		// Falls back to page 1 when the page is not positive, when every auction fits on one page,
		// or when the page is past the last one. (size + 35) / 36 rounds up, so 80 auctions give 3
		// pages and page 4 becomes 1.
		if(!(page > 0) || !(Auction.getAuctionsOfPlayer(p).size() > 36)|| page > (Auction.getAuctionsOfPlayer(p).size() + 35)/36) {
			page = 1;
		}
		
		int max = 36;
		
		// With 36 or fewer auctions, only that many slots are filled.
		if(Auction.getAuctionsOfPlayer(p).size() <= 36) {
			max = Auction.getAuctionsOfPlayer(p).size();
		}
		
		int z = 0;
		
		int y = 0;
		// i is the next free slot, y the index into the player's auctions
		for(int i = 0; !(i >= max);) {
			// Stops once the index runs past the list, so the last page may stay part-empty.
			if(36*(page-1) + y >= Auction.getAuctionsOfPlayer(p).size()) break;
			
			if(page == 1) {
				z = y;
			} else {
				z = 36*(page-1) + y;
			}
			Auction a = Auction.getAuctionsOfPlayer(p).get(z);
			
			// Shows only auctions that are finished but not over. Other auctions are skipped
			// without using a slot, so a page can read entries beyond its own 36-entry range.
			if(a.isFinished() && !(a.isOver())) {
				inv.setItem(i, a.getAuctionItem());
				i++;
			}
			y++;
		}
		
		for(int i = 36; !(i >= inv.getSize()); i++) {
			inv.setItem(i, ItemManager.glass);
		}
		
		// A barrier is set first and is replaced by an arrow naming the target page only when a
		// previous page exists.
		inv.setItem(AuctionGuiManager.slotPageMinus, new ItemBuilder(Material.BARRIER).setName(strings[7]).create());
		if(page > 1) {
			inv.setItem(AuctionGuiManager.slotPageMinus, new ItemBuilder(Material.ARROW).setName(new StringBuilder(strings[8]).append(page-1).toString()).create());
		}
		
		inv.setItem(AuctionGuiManager.slotPagePlus, new ItemBuilder(Material.BARRIER).setName(strings[9]).create());
		// A next page exists when more auctions remain than this page covers: with 80 auctions on
		// page 2, 80 > 72, so page 3 is offered.
		if(Auction.getAuctionsOfPlayer(p).size() > 36 * page) {
			inv.setItem(AuctionGuiManager.slotPagePlus, new ItemBuilder(Material.ARROW).setName(new StringBuilder(strings[10]).append(page+1).toString()).create());
		}
		
		inv.setItem(slotBack, ItemManager.back);
		
		// Resends the contents so the player's open view shows the redraw.
		p.updateInventory();
	}
	
	public void openGUI(Player p, int page) {
		
		if(!(page > 0) || !(Auction.getAuctionsOfPlayer(p).size() > 36)|| page > (Auction.getAuctionsOfPlayer(p).size() + 35)/36) {
			page = 1;
		}
		
		// The title is a config value looked up by strings[0], with every strings[1] in it
		// replaced by strings[2].
		Inventory inv = Bukkit.createInventory(null, 54, Main.getPlugin().getConfig().getString(strings[0]).replace(strings[1], strings[2]));
		
		int max = 36;
		
		if(Auction.getAuctionsOfPlayer(p).size() <= 36) {
			max = Auction.getAuctionsOfPlayer(p).size();
		}
		
		int z = 0;
		
		int y = 0;
		// i is the next free slot, y the index into the player's auctions
		for(int i = 0; !(i >= max);) {
			if(36*(page-1) + y >= Auction.getAuctionsOfPlayer(p).size()) break;
			
			if(page == 1) {
				z = y;
			} else {
				z = 36*(page-1) + y;
			}
			Auction a = Auction.getAuctionsOfPlayer(p).get(z);
			
			if(a.isFinished() && !(a.isOver())) {
				inv.setItem(i, a.getAuctionItem());
				i++;
			}
			y++;
		}
		
		for(int i = 36; !(i >= inv.getSize()); i++) {
			inv.setItem(i, ItemManager.glass);
		}
		
		inv.setItem(AuctionGuiManager.slotPageMinus, new ItemBuilder(Material.BARRIER).setName(strings[3]).create());
		if(page > 1) {
			inv.setItem(AuctionGuiManager.slotPageMinus, new ItemBuilder(Material.ARROW).setName(new StringBuilder(strings[4]).append(page-1).toString()).create());
		}
		
		inv.setItem(AuctionGuiManager.slotPagePlus, new ItemBuilder(Material.BARRIER).setName(strings[5]).create());
		if(Auction.getAuctionsOfPlayer(p).size() > 36 * page) {
			inv.setItem(AuctionGuiManager.slotPagePlus, new ItemBuilder(Material.ARROW).setName(new StringBuilder(strings[6]).append(page+1).toString()).create());
		}
		
		inv.setItem(slotBack, ItemManager.back);
		
		// Opens the inventory first, then resends its contents to the client.
		p.openInventory(inv);
		p.updateInventory();
	}
	
	/**
	 * Fills the encoded text table.
	 */
	private static void loadStrings() {
		strings = new String[11];
		strings[0] = decryptDes("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decryptBlowfish("", "");
		strings[3] = decryptBlowfish("", "bdugr");
		strings[4] = decryptBlowfish("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptBlowfish("", "");
		strings[7] = decryptDes("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decodeXor("", "");
		strings[10] = decodeXor("", "");
	}
	
	/**
	 * Secret Key Spec with DES.
	 */
	
	private static String decryptDes(String str, String key) {
		try {
			SecretKeySpec secretKey = null;
			MessageDigest sha = MessageDigest.getInstance("");
			// Hashes the key, keeps the first 8 bytes of the digest as the DES key and decrypts
			// the Base64-decoded text. Any failure prints the trace and returns null.
			secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes("UTF-8")), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes("UTF-8"))), "UTF-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Secret Key Spec with just "Blowfish" as String.
	 */
	private static String decryptBlowfish(String str, String key) {
		try {
			SecretKeySpec secretKey = null;
			MessageDigest sha = MessageDigest.getInstance("");
			// Unlike decryptDes, this uses the whole digest as the Blowfish key, with no
			// truncation.
			secretKey = new SecretKeySpec(sha.digest(key.getBytes("UTF-8")), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes("UTF-8"))), "UTF-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Decode with Base64 and XOR with the key.
	 */
	private static String decodeXor(String str, String xor) {
		try {
			str = new String(Base64.getDecoder().decode(str.getBytes("UTF-8")), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		char[] cr = xor.toCharArray();
		
		int counter = 0;
		for(char c : str.toCharArray()) {
			// Key chars repeat cyclically: with a 3-char key, the fifth char (counter 4) is XORed
			// with cr[1].
			sb.append((char)(c^cr[counter%cr.length]));
			counter++;
		}
		
		return sb.toString();
	}
}
