package de.melrenor.auction.manager;

import de.melrenor.auction.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Buying an auction at its price, and selling one to its highest bidder.
 */
public class AuctionManager {

	/** The player buys the auction at its price: the highest bidder gets the bid back, the seller is paid. */
	public void buy(Player player, Auction auction) {
		player.closeInventory();
		if (auction == null || auction.isOver() || Main.getPlugin().getMoneyManager().getMoney(player) < auction.getPrice()) {
			return;
		}
		pay(auction.getBidUUID(), auction.getCurrentbid());
		new MoneyManager(player, -auction.getPrice());
		pay(auction.getSellerUUID(), auction.getPrice());
		auction.setBidUUID(player.getUniqueId().toString());
		auction.setCurrentbid(auction.getPrice());
		auction.setSold(true);
	}

	/**
	 * Ends the auction, now or at its end, and pays the seller the bid of the highest bidder, who has paid it when
	 * bidding and wins the auction; without a bidder nothing is sold.
	 */
	public void sell(Auction auction, boolean now) {
		if (now) {
			auction.setEnd(System.currentTimeMillis());
		}
		if (auction.getBidUUID() != null) {
			pay(auction.getSellerUUID(), auction.getCurrentbid());
			auction.setSold(true);
		}
	}

	private static void pay(String uuid, long amount) {
		if (uuid == null) {
			return;
		}
		Player online = Bukkit.getPlayer(UUID.fromString(uuid));
		if (online != null) {
			new MoneyManager(online, amount);
		} else {
			new MoneyManager(Bukkit.getOfflinePlayer(UUID.fromString(uuid)), amount);
		}
	}
}
