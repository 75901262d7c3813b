/*
 * Runs the bid inventory of an auction: a player raises or lowers a pending bid with step buttons
 * and then confirms it. A static initializer fills an index table and then a string table decoded
 * by three helpers, and every config key, placeholder and message key below is read from that
 * table by index. Each handler compares the view title with a configured title after a replace,
 * and only on a match works on the player's Bid. Confirming moves the auction's high bid to the
 * player, passes the old high bid to a MoneyManager for the previous bidder, and passes the
 * negated bid to a MoneyManager for the player.
 */
package de.melrenor.auction.listener;

import de.melrenor.auction.Main;
import de.melrenor.auction.manager.Bid;
import de.melrenor.auction.manager.BidManager;
import de.melrenor.auction.manager.MoneyManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class BidGUIClick1_14 implements Listener{
	
	/**
	 * Hashes the secret with a MessageDigest to make the key, initializes the cipher with
	 * intConstants[2], which is 2 (Cipher.DECRYPT_MODE), and decrypts the Base64-decoded value; on
	 * any exception it prints the trace and returns null, leaving null in that table slot.
	 */
	private static String AES(String value, String secret) {
		try {
			SecretKeySpec key = new SecretKeySpec((MessageDigest.getInstance("").digest(secret.getBytes(""))), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
		
	private static String DES(String value, String secret) {
		try {
			// DES takes an 8-byte key, so the digest is cut to its first intConstants[8] bytes.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf((MessageDigest.getInstance("").digest(secret.getBytes(""))), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * XORs each Base64-decoded char with the key char at the same position modulo the key length,
	 * so a short key repeats: with a 3-char key, text index 3 uses key index 0; if decoding throws
	 * an encoding exception, the undecoded value is used.
	 */
	private static String XOR(String value, String secretKey) {
		try {
			value = new String((Base64.getDecoder().decode(value.getBytes(""))), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder output = new StringBuilder();
		char[] secretKeyChars = secretKey.toCharArray();
		int i = intConstants[0];
		
		for (char character : value.toCharArray()) {
			output.append((char) (character ^ secretKeyChars[i % secretKeyChars.length]));
			i++;
		}

		return output.toString();
	}
	
	/**
	 * Holds each index equal to its own value (0 to 26); table lookups and the 1/0 flags below all
	 * read it, so it must be filled before initStringTable runs.
	 */
	private static int[] intConstants;
	
	// Fills the index table first, then decodes the string table with it
	static {
		initIntConstants();
		initStringTable();
	}

	/**
	 * Registering in the constructor means each new instance handles every matching event, so two
	 * instances would act twice per event.
	 */
	public BidGUIClick1_14() {
		Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
	}
	
	private static void initIntConstants() {
		intConstants = new int[27];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = 13;
		intConstants[14] = 14;
		intConstants[15] = 15;
		intConstants[16] = 16;
		intConstants[17] = 17;
		intConstants[18] = 18;
		intConstants[19] = 19;
		intConstants[20] = 20;
		intConstants[21] = 21;
		intConstants[22] = 22;
		intConstants[23] = 23;
		intConstants[24] = 24;
		intConstants[25] = 25;
		intConstants[26] = 26;
	}
	
	private static void initStringTable() {
		// Size intConstants[26] gives slots 0 to 25, each set once below: 0 to 2 serve the click
		// title check, 3 to 22 the click actions, 23 to 25 the close title check.
		stringTable = new String[intConstants[26]];
		stringTable[intConstants[0]] = XOR("", "");
		stringTable[intConstants[1]] = XOR("", "");
		stringTable[intConstants[2]] = AES("", "");
		stringTable[intConstants[3]] = AES("", "");
		stringTable[intConstants[4]] = XOR("", "");
		stringTable[intConstants[5]] = XOR("", "");
		stringTable[intConstants[6]] = AES("", "");
		stringTable[intConstants[7]] = DES("", "");
		stringTable[intConstants[8]] = AES("", "");
		stringTable[intConstants[9]] = AES("", "");
		stringTable[intConstants[10]] = XOR("", "");
		stringTable[intConstants[11]] = XOR("", "");
		stringTable[intConstants[12]] = AES("", "");
		stringTable[intConstants[13]] = XOR("", "");
		stringTable[intConstants[14]] = XOR("", "");
		stringTable[intConstants[15]] = DES("", "");
		stringTable[intConstants[16]] = XOR("", "");
		stringTable[intConstants[17]] = XOR("", "");
		stringTable[intConstants[18]] = AES("", "");
		stringTable[intConstants[19]] = AES("", "");
		stringTable[intConstants[20]] = AES("", "");
		stringTable[intConstants[21]] = DES("", "");
		stringTable[intConstants[22]] = DES("", "");
		stringTable[intConstants[23]] = XOR("", "");
		stringTable[intConstants[24]] = DES("", "");
		stringTable[intConstants[25]] = XOR("", "");
	}
	
	private static String[] stringTable;

	/**
	 * The handlers turn a condition into 1 or 0 with a ternary and pass it here, so isNonZero(cond
	 * ? 1 : 0) equals cond.
	 */
	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	/**
	 * Closing the matching view removes the player's auction from the pending-bid map, dropping an
	 * unconfirmed bid; any exception, such as a non-player viewer or an absent config key, is
	 * printed rather than thrown.
	 */
	@EventHandler
	public void onCLose(InventoryCloseEvent e) {
		try {
			Player p = (Player) e.getPlayer();
			if (isNonZero(e.getView().getTitle().equals(Main.getPlugin().getConfig()
					                                         .getString(stringTable[intConstants[23]])
					                                         .replace(stringTable[intConstants[24]], stringTable[intConstants[25]]))
					              ? intConstants[1]
					              : intConstants[0]))
				if (isNotNull(Bid.getBidByPlayer(p)))
					Bid.getBids().remove(Bid.getBidByPlayer(p).getAuction());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		try {
			Player p = (Player) e.getWhoClicked();
			Bid bid;
			if (isNonZero(e.getView().getTitle().equals(Main.getPlugin().getConfig()
					                                         .getString(stringTable[intConstants[0]])
					                                         .replace(stringTable[intConstants[1]], stringTable[intConstants[2]]))
					              ? intConstants[1]
					              : intConstants[0])) {
				// intConstants[1] != 0 is true, so every click in the matching view is cancelled,
				// including the player's own inventory.
				e.setCancelled(intConstants[1] != 0);
				// Clicks outside the top inventory stop after being cancelled; only the GUI slots
				// below act.
				if (e.getClickedInventory() != e.getView().getTopInventory()) return;
				bid = Bid.getBidByPlayer(p);
				if (!isNonZero(e.getSlot() != BidManager.minusSlot1 ? intConstants[1] : intConstants[0])
						|| !isNonZero(e.getSlot() != BidManager.minusSlot2 ? intConstants[1] : intConstants[0])
						|| !isNonZero(e.getSlot() != BidManager.minusSlot3 ? intConstants[1] : intConstants[0])) {
					// The step amount is parsed from the button's display name after two replaces;
					// a name that is not a plain long throws and ends at the catch below.
					long price = Long.parseLong(e.getCurrentItem().getItemMeta().getDisplayName()
							                      .replace(stringTable[intConstants[3]], stringTable[intConstants[4]])
							                      .replace(stringTable[intConstants[5]], stringTable[intConstants[6]]));
					long currentBid = bid.getAuction().getCurrentbid();
					long newBid = bid.getBid() - price;
					// Lowering is refused unless the result stays above the current bid: current
					// 100, pending 150, step 50 gives 100, refused, and the message shows 100 + 50
					// = 150.
					if (currentBid >= newBid) {
					
						p.sendMessage(Main.getPlugin().getMessage(stringTable[intConstants[7]])
								              .replace(stringTable[intConstants[8]],
								                       bid.getAuction().getCurrentbid() + price + ""));
						return;
					}
					bid.setBid(bid.getBid() - price);
					return;
				}
				if (!isNonZero(e.getSlot() != BidManager.plusSlot1 ? intConstants[1] : intConstants[0])
						|| !isNonZero(e.getSlot() != BidManager.plusSlot2 ? intConstants[1] : intConstants[0])
						|| !isNonZero(e.getSlot() != BidManager.plusSlot3 ? intConstants[1] : intConstants[0])) {
					long price = Long.parseLong(e.getCurrentItem().getItemMeta().getDisplayName()
							                      .replace(stringTable[intConstants[9]], stringTable[intConstants[10]])
							                      .replace(stringTable[intConstants[11]], stringTable[intConstants[12]]));
					// Raising checks the balance against the raised bid: balance 200, pending 150,
					// step 100 needs 250, refused.
					double money = Main.getPlugin().getMoneyManager().getMoney(p);
					double needed = bid.getBid() + price;
					if (money < needed) {
						p.sendMessage(Main.getPlugin().getMessage(stringTable[intConstants[13]]));
						return;
					}
					bid.setBid(bid.getBid() + price);
					return;
				}
				if (!isNonZero(e.getSlot() != BidManager.acceptSlot ? intConstants[1] : intConstants[0])) {
					// Here the parsed amount only feeds the message on refusal below.
					long price = Long.parseLong(e.getCurrentItem().getItemMeta().getDisplayName()
							                      .replace(stringTable[intConstants[14]], stringTable[intConstants[15]])
							                      .replace(stringTable[intConstants[16]], stringTable[intConstants[17]]));
					
					// The balance must cover the whole pending bid before it is accepted.
					double money = Main.getPlugin().getMoneyManager().getMoney(p);
					double needed = bid.getBid();
					if (money < needed) {
						p.sendMessage(Main.getPlugin().getMessage(stringTable[intConstants[18]]));
						return;
					}
					
					long currentBid = bid.getAuction().getCurrentbid();
					long offeredBid = bid.getBid();
					// The bid must be strictly above the current bid; equal is refused.
					if (currentBid >= offeredBid) {
						p.sendMessage(Main.getPlugin().getMessage(stringTable[intConstants[19]])
								              .replace(stringTable[intConstants[20]],
								                       bid.getAuction().getCurrentbid() + price + ""));
						return;
					}
					// A previous bidder gets a MoneyManager with the old high bid, as a Player if
					// online, otherwise as an OfflinePlayer.
					if (isNotNull(bid.getAuction().getBidUUID()))
						if (isNotNull(Bukkit.getPlayer(UUID.fromString(bid.getAuction().getBidUUID()))))
							new MoneyManager(Bukkit.getPlayer(UUID.fromString(bid.getAuction().getBidUUID())),
							                 bid.getAuction().getCurrentbid());
						else
							new MoneyManager(Bukkit.getOfflinePlayer(UUID.fromString(bid.getAuction().getBidUUID())),
							                 bid.getAuction().getCurrentbid());
					// The auction is updated before the pending entry is removed; the local bid
					// still holds the amount used to charge the player and close the view.
					bid.getAuction().setBidUUID(p.getUniqueId().toString());
					bid.getAuction().setCurrentbid(bid.getBid());
					p.sendMessage(Main.getPlugin().getMessage(stringTable[intConstants[21]])
							              .replace(stringTable[intConstants[22]], bid.getBid() + ""));
					Bid.getBids().remove(bid.getAuction());
					new MoneyManager(p, -bid.getBid());
					p.closeInventory();
				}
			}
		} catch (Exception ex) {
			// Failures in any branch, such as a null bid from getBidByPlayer, are printed and the
			// click stays cancelled.
			ex.printStackTrace();
		}
	}
}
