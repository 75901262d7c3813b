package de.melrenor.auction.listener;

import de.melrenor.auction.Main;
import de.melrenor.auction.manager.Auction;
import de.melrenor.auction.manager.NewAuctionGUIManager;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Clicks of a player who is creating an auction, in the menus of NewAuctionGUIManager: first the buy price, then
 * the start bid, each changed by the amount in the name of the plus or minus item clicked; the next item goes on to
 * the start bid, then completes the auction. After each click the player waits a moment before the next one counts.
 */
public class NewAuctionGUIClick implements Listener {

	static final long COOLDOWN_TICKS = 10;

	private static final Set<Player> settingStartBid = new HashSet<>();

	private final NewAuctionGUIManager menus = new NewAuctionGUIManager();

	public NewAuctionGUIClick() {
		Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		Auction auction = NewAuctionGUIManager.newAuction.get(player);
		if (auction == null) {
			return;
		}
		event.setCancelled(true);
		if (event.getClickedInventory() != event.getView().getTopInventory()) {
			return;
		}
		if (NewAuctionGUIManager.cooldown.contains(player) || event.getCurrentItem() == null) {
			return;
		}
		NewAuctionGUIManager.cooldown.add(player);
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), endCooldown(player), COOLDOWN_TICKS);
		int slot = event.getSlot();
		boolean startBid = settingStartBid.contains(player);
		long change = 0;
		if (slot == NewAuctionGUIManager.plusSlot1 || slot == NewAuctionGUIManager.plusSlot2 || slot == NewAuctionGUIManager.plusSlot3) {
			change = amountIn(event.getCurrentItem());
		} else if (slot == NewAuctionGUIManager.minusSlot1 || slot == NewAuctionGUIManager.minusSlot2 || slot == NewAuctionGUIManager.minusSlot3) {
			change = -amountIn(event.getCurrentItem());
		} else if (slot == NewAuctionGUIManager.nextSlot && !startBid) {
			settingStartBid.add(player);
			menus.openSetStartBidMenu(player, auction);
			return;
		} else if (slot == NewAuctionGUIManager.nextSlot) {
			settingStartBid.remove(player);
			auction.setFinished(true);
			NewAuctionGUIManager.newAuction.remove(player);
			player.closeInventory();
			return;
		}
		if (startBid) {
			auction.setCurrentbid(Math.max(0, auction.getCurrentbid() + change));
			menus.updateSetStartBidMenu(player, auction);
		} else {
			auction.setPrice(Math.max(0, auction.getPrice() + change));
			menus.updateSetBuyPriceMenu(player, auction);
		}
	}

	/** The number in the item's name. */
	private static long amountIn(ItemStack item) {
		String digits = item.getItemMeta().getDisplayName().replaceAll("[^0-9]", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	/** The task that takes the player off the cooldown. */
	private Runnable endCooldown(Player player) {
		return new Runnable() {
			@Override
			public void run() {
				if (NewAuctionGUIManager.cooldown.contains(player)) {
					NewAuctionGUIManager.cooldown.remove(player);
				}
			}
		};
	}
}
