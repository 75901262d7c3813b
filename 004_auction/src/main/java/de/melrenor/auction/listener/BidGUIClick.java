/*
 * Handles clicks and closes on the bid-editing inventory window, recognised by a configured title.
 * Clicks in its top inventory lower or raise the player's pending Bid by the number printed on the
 * clicked item's name, or commit the Bid to the auction on the accept slot. Committing refunds the
 * previous top bidder through MoneyManager, records the new bidder and amount, drops the pending
 * Bid from Bid.getBids() and charges the player. Closing the window also drops the pending Bid.
 * The static initializer fills the lookup strings used for titles, message keys and placeholders
 * before any handler can read them.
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

public class BidGUIClick implements Listener {

	// Text constants are kept encoded and decoded once when the class is loaded
	private static String[] strings;

	static {
		// Runs when the class loads, before the constructor can register the listener, so strings
		// is filled before either handler reads it.
		loadStrings();
	}

		public BidGUIClick() {
			// Each new instance registers itself, so creating a second instance would make every
			// event be handled twice.
			Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
		}

	private static void loadStrings() {
		// Indices 0 to 22 are read by onClick and 23 to 25 by onCLose, each index in one place.
		strings = new String[26];
		strings[0] = decodeDesHashedKey("", "");
		strings[1] = decodeDesHashedKey("", "");
		strings[2] = decodeDesHashedKey("", "");
		strings[3] = decodeXorBase64("", "");
		strings[4] = decodeXorBase64("", "");
		strings[5] = decodeXorBase64("", "");
		strings[6] = decodeXorBase64("", "");
		strings[7] = decodeDesHashedKey("", "");
		strings[8] = decodeHashedKey("", "");
		strings[9] = decodeDesHashedKey("", "");
		strings[10] = decodeDesHashedKey("", "");
		strings[11] = decodeDesHashedKey("", "");
		strings[12] = decodeHashedKey("", "");
		strings[13] = decodeHashedKey("", "");
		strings[14] = decodeHashedKey("", "");
		strings[15] = decodeXorBase64("", "");
		strings[16] = decodeHashedKey("", "");
		strings[17] = decodeXorBase64("", "");
		strings[18] = decodeXorBase64("", "");
		strings[19] = decodeXorBase64("", "");
		strings[20] = decodeHashedKey("", "");
		strings[21] = decodeHashedKey("", "");
		strings[22] = decodeDesHashedKey("", "");
		strings[23] = decodeXorBase64("", "");
		strings[24] = decodeXorBase64("", "");
		strings[25] = decodeXorBase64("", "");
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		try {
			Player player = (Player) event.getWhoClicked();
			// The configured title has one placeholder substituted before it is compared;
			// inventories with any other title are ignored and not cancelled.
			if (!event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[0]).replace(strings[1], strings[2]))) return;
			// Cancelling before the next check also blocks clicks in the player's own lower
			// inventory, which then skip the bid logic.
			event.setCancelled(true);
			if (event.getClickedInventory() != event.getView().getTopInventory()) return;
			// If the player has no Bid, the first dereference below throws and the catch only
			// prints it, so the click stays cancelled with no change.
			Bid bid = Bid.getBidByPlayer(player);
			if ((event.getSlot() == BidManager.minusSlot1) ||
			(event.getSlot() == BidManager.minusSlot2) ||
			(event.getSlot() == BidManager.minusSlot3)) {
				// The step is read from the clicked item's name once two substrings are stripped;
				// a name that does not parse throws NumberFormatException, which the catch prints.
				long amount = Long.parseLong(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[3], strings[4]).replace(strings[5], strings[6]));
				// The lowered bid must stay strictly above the current bid: with current 100, bid
				// 150 and step 50, 100 >= 100 refuses it, and the message shows 150.
				if (bid.getAuction().getCurrentbid() >= bid.getBid() - amount) {
					player.sendMessage(Main.getPlugin().getMessage(strings[7]).replace(strings[8], bid.getAuction().getCurrentbid() + amount + ""));
					return;
				}
				bid.setBid(bid.getBid() - amount);
			} else if ((event.getSlot() == BidManager.plusSlot1) ||
			(event.getSlot() == BidManager.plusSlot2) ||
			(event.getSlot() == BidManager.plusSlot3)) {
				long amount = Long.parseLong(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[9], strings[10]).replace(strings[11], strings[12]));
				// Raising is capped by the balance: with balance 200, bid 150 and step 100, 200 <
				// 250 refuses the raise.
				if (Main.getPlugin().getMoneyManager().getMoney(player) < bid.getBid() + amount) {
					player.sendMessage(Main.getPlugin().getMessage(strings[13]));
					return;
				}
				bid.setBid(bid.getBid() + amount);
			} else if ((event.getSlot() == BidManager.acceptSlot)) {
				if (Main.getPlugin().getMoneyManager().getMoney(player) < bid.getBid()) {
					player.sendMessage(Main.getPlugin().getMessage(strings[14]));
					return;
				}
				if (bid.getAuction().getCurrentbid() >= bid.getBid()) {
					// The amount shown in this message is parsed from the accept item's own name,
					// stripped the same way.
					long amount = Long.parseLong(event.getCurrentItem().getItemMeta().getDisplayName().replace(strings[15], strings[16]).replace(strings[17], strings[18]));
					player.sendMessage(Main.getPlugin().getMessage(strings[19]).replace(strings[20], bid.getAuction().getCurrentbid() + amount + ""));
					return;
				}
				// A null bidder UUID means nobody has bid yet, so nobody is refunded; otherwise
				// the old amount goes to the online Player if present, else to the offline player.
				if (bid.getAuction().getBidUUID() != null) {
					if (Bukkit.getPlayer(UUID.fromString(bid.getAuction().getBidUUID())) != null) {
						new MoneyManager(Bukkit.getPlayer(UUID.fromString(bid.getAuction().getBidUUID())), bid.getAuction().getCurrentbid());
					} else {
						new MoneyManager(Bukkit.getOfflinePlayer(UUID.fromString(bid.getAuction().getBidUUID())), bid.getAuction().getCurrentbid());
					}
				}
				// The refund reads the old bidder and current bid, so these setters must come
				// after it.
				bid.getAuction().setBidUUID(player.getUniqueId().toString());
				bid.getAuction().setCurrentbid(bid.getBid());
				player.sendMessage(Main.getPlugin().getMessage(strings[21]).replace(strings[22], bid.getBid() + ""));
				// Removing before closing leaves nothing for onCLose to find for this auction.
				Bid.getBids().remove(bid.getAuction());
				new MoneyManager(player, -bid.getBid());
				player.closeInventory();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void onCLose(InventoryCloseEvent event) {
		try {
			Player player = (Player) event.getPlayer();
			if (!event.getInventory().getTitle().equals(Main.getPlugin().getConfig().getString(strings[23]).replace(strings[24], strings[25]))) return;
			// The pending Bid is keyed by its auction, so the auction is the key removed.
			if (Bid.getBidByPlayer(player) != null) Bid.getBids().remove(Bid.getBidByPlayer(player).getAuction());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String decodeDesHashedKey(String encoded, String key) {
		try {
			// DES takes an 8-byte key, so only the first 8 bytes of the digest are kept.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeHashedKey(String encoded, String key) {
		try {
			// Here the whole digest becomes the key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXorBase64(String encoded, String key) {
		try {
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			// The key repeats: with a 3-character key, characters 0, 3 and 6 all use key character
			// 0.
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return builder.toString();
	}

}
