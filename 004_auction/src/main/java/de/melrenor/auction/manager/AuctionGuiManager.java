/*
 * Builds a 54-slot menu of the auctions whose creation is complete and that are not over. It shows
 * 36 per page in the top four rows and fills the bottom rows with glass. Page arrows in slots 45
 * and 53 carry the target page number as their name. getAuctionByItem reverses getAuctionItem by
 * reading the "#id" line at the end of an item's lore.
 */
package de.melrenor.auction.manager;

import de.melrenor.auction.ItemBuilder;
import de.melrenor.auction.Main;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The menu of the running auctions, 36 a page, with the page arrows that the other menus share.
 */
public class AuctionGuiManager {

	public static int slotPageMinus = 45;
	public static int slotPagePlus = 53;

	private static final int PER_PAGE = 36;
	private static final int SIZE = 54;

	public void openGUI(Player p, int page) {
		List<Auction> running = Auction.getAuctions().stream().filter(a -> a.isFinished() && !a.isOver()).collect(Collectors.toList());
		// Ceiling division with at least one page: 0 or 36 auctions give 1 page, 37 give 2. The
		// requested page is then clamped into 1..pages, so asking for page 5 of 2 shows page 2.
		int pages = Math.max(1, (running.size() + PER_PAGE - 1) / PER_PAGE);
		page = Math.min(Math.max(page, 1), pages);
		Inventory inv = Bukkit.createInventory(null, SIZE, Main.getPlugin().getName());
		for (int i = 0; i < PER_PAGE && PER_PAGE * (page - 1) + i < running.size(); i++) {
			inv.setItem(i, running.get(PER_PAGE * (page - 1) + i).getAuctionItem());
		}
		for (int i = PER_PAGE; i < SIZE; i++) {
			inv.setItem(i, ItemManager.glass);
		}
		// On the first and last page a barrier takes the arrow's place, so no arrow leads past
		// either end.
		inv.setItem(slotPageMinus, page > 1 ? new ItemBuilder(Material.ARROW).setName(String.valueOf(page - 1)).create()
				: new ItemBuilder(Material.BARRIER).create());
		inv.setItem(slotPagePlus, page < pages ? new ItemBuilder(Material.ARROW).setName(String.valueOf(page + 1)).create()
				: new ItemBuilder(Material.BARRIER).create());
		p.openInventory(inv);
		p.updateInventory();
	}

	/** The auction whose id the item shows as the last line of its lore, as getAuctionItem makes it; else null. */
	public Auction getAuctionByItem(Player p, ItemStack item) {
		List<String> lore = item.hasItemMeta() ? item.getItemMeta().getLore() : null;
		if (lore == null || lore.isEmpty() || !lore.get(lore.size() - 1).startsWith("#")) {
			return null;
		}
		String id = lore.get(lore.size() - 1).substring(1);
		// Compares the text after "#" with each id as a string, so a lore line such as "#07"
		// matches no auction.
		return Auction.getAuctions().stream().filter(a -> String.valueOf(a.getID()).equals(id)).findFirst().orElse(null);
	}
}
