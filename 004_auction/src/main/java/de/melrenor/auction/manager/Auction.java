package de.melrenor.auction.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An auction of one item: its seller, its highest bidder and bid, its buy-out price and its end. Every auction that
 * is built is kept in the list of all auctions, under an id of its own.
 */
public class Auction {

	private static final List<Auction> auctions = new ArrayList<>();
	private static int nextID = 1;

	private final int id;
	private final String sellerUUID;
	private final ItemStack rawItem;
	private final long created;
	private String bidUUID;
	private long end;
	private long price;
	private long currentbid;
	private boolean sold;
	private boolean finished;

	/**
	 * The values in the order AuctionFileManager loads them. Only auctions whose creation was complete are saved, so
	 * an auction built from them is finished.
	 */
	public Auction(String sellerUUID, ItemStack rawItem, long created, String bidUUID, long end, long price, long currentbid, boolean sold) {
		this.id = nextID++;
		this.sellerUUID = sellerUUID;
		this.rawItem = rawItem;
		this.created = created;
		this.bidUUID = bidUUID;
		this.end = end;
		this.price = price;
		this.currentbid = currentbid;
		this.sold = sold;
		this.finished = true;
		auctions.add(this);
	}

	public static List<Auction> getAuctions() {
		return auctions;
	}

	/** The auctions the player sells. */
	public static List<Auction> getAuctionsOfPlayer(Player player) {
		String uuid = player.getUniqueId().toString();
		return auctions.stream().filter(a -> a.sellerUUID.equals(uuid)).collect(Collectors.toList());
	}

	/** The auctions that are over with the player as the highest bidder, or as the seller when nobody bid. */
	public static List<Auction> getWonAuctionsOfPlayer(Player player) {
		String uuid = player.getUniqueId().toString();
		return auctions.stream().filter(a -> a.isOver() && (a.bidUUID == null ? a.sellerUUID.equals(uuid) : a.bidUUID.equals(uuid)))
				.collect(Collectors.toList());
	}

	public int getID() {
		return id;
	}

	public String getSellerUUID() {
		return sellerUUID;
	}

	public ItemStack getRawItem() {
		return rawItem.clone();
	}

	/** The item as the menus show it: the auctioned item with its id as the last line of its lore. */
	public ItemStack getAuctionItem() {
		ItemStack item = rawItem.clone();
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
		lore.add("#" + id);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	public long getCreated() {
		return created;
	}

	public String getBidUUID() {
		return bidUUID;
	}

	public void setBidUUID(String bidUUID) {
		this.bidUUID = bidUUID;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public long getCurrentbid() {
		return currentbid;
	}

	public void setCurrentbid(long currentbid) {
		this.currentbid = currentbid;
	}

	public boolean isSold() {
		return sold;
	}

	public void setSold(boolean sold) {
		this.sold = sold;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/** Over once its end has passed or it was sold. */
	public boolean isOver() {
		return sold || end <= System.currentTimeMillis();
	}
}
