/*
 * Wires the auction plug-in together on enable. It writes the default config, works out from the
 * Bukkit version whether the server is 1.14 or newer, and takes the economy that Vault provides.
 * It then creates an ItemManager, the managers and the command, and registers the listener set for
 * the server's version. Other classes reach the managers through the static getPlugin() and its
 * getters. On disable the auctions are written to file, but only if enabling got as far as
 * creating the file manager.
 */
package de.melrenor.auction;

import de.melrenor.auction.command.Auction;
import de.melrenor.auction.listener.BidGUIClick;
import de.melrenor.auction.listener.BidGUIClick1_14;
import de.melrenor.auction.listener.BuyGUIClick;
import de.melrenor.auction.listener.BuyGUIClick1_14;
import de.melrenor.auction.listener.NewAuctionGUIClick;
import de.melrenor.auction.listener.NewAuctionGUIClick1_14;
import de.melrenor.auction.listener.WonAuctionGUIClick;
import de.melrenor.auction.listener.WonAuctionGUIClick1_14;
import de.melrenor.auction.listener.YourAuctionGUIClick;
import de.melrenor.auction.listener.YourAuctionGUIClick1_14;
import de.melrenor.auction.manager.AuctionFileManager;
import de.melrenor.auction.manager.AuctionGuiManager;
import de.melrenor.auction.manager.AuctionManager;
import de.melrenor.auction.manager.BuyManager;
import de.melrenor.auction.manager.ItemManager;
import de.melrenor.auction.manager.MoneyManager;
import de.melrenor.auction.manager.WonAuctionManager;
import de.melrenor.auction.manager.YourAuctionManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: on enable it sets up the config, the server version, the economy, the items, the
 * managers, the saved auctions, the command and the listeners for the server's version; on disable it saves the
 * auctions.
 */
public class Main extends JavaPlugin {

	private static Main plugin;
	public static String pluginprefix;
	public static boolean newerVersion;
	public Economy econ;

	private MoneyManager moneyManager;
	private BuyManager buyManager;
	private YourAuctionManager yourAuctionManager;
	private WonAuctionManager wonAuctionManager;
	private AuctionGuiManager auctionGuiManager;
	private AuctionManager auctionManager;
	private AuctionFileManager auctionFileManager;

	@Override
	public void onEnable() {
		// Set before anything else, since the listeners built below reach the plug-in through
		// getPlugin(), as the NewAuctionGUIClick constructor does.
		plugin = this;
		// Copying defaults and then saving writes any config keys missing on disk with their
		// default values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Takes the minor version from a string such as 1.14.4-R0.1-SNAPSHOT. Splitting on dots
		// and dashes gives 1, 14, 4 and so on, so index 1 is 14 and newerVersion is true; for
		// 1.12.2 it is 12 and false.
		newerVersion = Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]) >= 14;
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		// Without a registered economy provider the plug-in disables itself and returns before any
		// manager exists, which leaves auctionFileManager null for onDisable.
		if (rsp == null) {
			getLogger().severe("Disabled: no economy was found through Vault.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		econ = rsp.getProvider();
		new ItemManager();
		moneyManager = new MoneyManager();
		buyManager = new BuyManager();
		yourAuctionManager = new YourAuctionManager();
		wonAuctionManager = new WonAuctionManager();
		auctionGuiManager = new AuctionGuiManager();
		auctionManager = new AuctionManager();
		auctionFileManager = new AuctionFileManager();
		new Auction();
		// Each listener registers itself in its constructor, as NewAuctionGUIClick does, so
		// creating one is enough. The 1.14 variants are picked only when newerVersion is set.
		if (newerVersion) {
			new BidGUIClick1_14();
			new BuyGUIClick1_14();
			new WonAuctionGUIClick1_14();
			new YourAuctionGUIClick1_14();
			new NewAuctionGUIClick1_14();
		} else {
			new BidGUIClick();
			new BuyGUIClick();
			new WonAuctionGUIClick();
			new YourAuctionGUIClick();
			new NewAuctionGUIClick();
		}
	}

	@Override
	public void onDisable() {
		// Null when enabling stopped early for want of an economy, and then nothing is saved.
		if (auctionFileManager != null) {
			auctionFileManager.saveAuction2File();
		}
	}

	public static Main getPlugin() {
		return plugin;
	}

	/** The message at that path of the config. */
	public String getMessage(String path) {
		// Gives the value from the file or from the config defaults, and null when the path is in
		// neither.
		return getConfig().getString(path);
	}

	public MoneyManager getMoneyManager() {
		return moneyManager;
	}

	public BuyManager getBuyManager() {
		return buyManager;
	}

	public YourAuctionManager getYourAuctionManager() {
		return yourAuctionManager;
	}

	public WonAuctionManager getWonAuctionManager() {
		return wonAuctionManager;
	}

	public AuctionGuiManager getAuctionGuiManager() {
		return auctionGuiManager;
	}

	public AuctionManager getAuctionManager() {
		return auctionManager;
	}
}
