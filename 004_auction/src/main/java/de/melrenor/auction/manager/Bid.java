package de.melrenor.auction.manager;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * The bid a player is making on an auction in the bid menu. Every bid that is built is kept by its auction, so an
 * auction has one bid in the making at a time.
 */
public class Bid {

	private static final HashMap<Auction, Bid> bids = new HashMap<>();

	private final Player player;
	private final Auction auction;
	private long bid;

	public Bid(Player player, Auction auction, long bid) {
		this.player = player;
		this.auction = auction;
		this.bid = bid;
		bids.put(auction, this);
	}

	public static HashMap<Auction, Bid> getBids() {
		return bids;
	}

	public static Bid getBidByAuction(Auction auction) {
		return bids.get(auction);
	}

	public static Bid getBidByPlayer(Player player) {
		return bids.values().stream().filter(b -> b.player == player).findFirst().orElse(null);
	}

	public Player getPlayer() {
		return player;
	}

	public Auction getAuction() {
		return auction;
	}

	public long getBid() {
		return bid;
	}

	public void setBid(long bid) {
		this.bid = bid;
	}
}
