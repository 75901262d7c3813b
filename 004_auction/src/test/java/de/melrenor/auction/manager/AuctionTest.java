/*
 * Tests the auction plug-in's managers against a Bukkit stub host. It covers the static registries
 * of auctions and bids, the lookups that pick a player's own and won auctions, the menu pages that
 * the GUI managers fill, and the balance MoneyManager reads through the plug-in's economy. Each
 * test starts with three joined players and empty registries, because building an Auction or a Bid
 * is expected to register it.
 */
package de.melrenor.auction.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import de.melrenor.auction.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.bukkit.Host;

class AuctionTest {

    /**
     * One hour in milliseconds, the unit of System.currentTimeMillis that the start and end times
     * are offset from.
     */
    private static final long HOUR = 3_600_000;

    /**
     * JUnit gives each test a fresh directory, which the host uses as its plug-in folder.
     */
    @TempDir
    Path plugins;

    private Host host;
    private Player alex;
    private Player steve;
    private Player bob;

    @BeforeEach
    void start() {
        // Server output goes into a buffer that is never read, so it stays off the test log.
        host = new Host(new PrintStream(new ByteArrayOutputStream()), plugins);
        alex = host.getServer().getOrJoin("Alex");
        steve = host.getServer().getOrJoin("Steve");
        bob = host.getServer().getOrJoin("Bob");
        // The registries are static and outlive a test, so auctions and bids from an earlier test
        // would otherwise show up in these lists.
        Auction.getAuctions().clear();
        Bid.getBids().clear();
    }

    /**
     * Every auction started an hour ago and ends endFromNow after now, so a negative value gives
     * one that is already past its end. For example, -HOUR ended an hour ago.
     */
    private Auction auction(Player seller, Player bidder, long endFromNow, boolean sold) {
        long now = System.currentTimeMillis();
        return new Auction(seller.getUniqueId().toString(), new ItemStack(Material.DIAMOND, 3), now - HOUR,
                bidder == null ? null : bidder.getUniqueId().toString(), now + endFromNow, 100, 20, sold);
    }

    @Test
    void playersHaveTheirAuctionsAndWinTheOnesThatAreOver() {
        Auction running = auction(alex, steve, HOUR, false);
        Auction ended = auction(alex, steve, -HOUR, false);
        Auction unsold = auction(alex, null, -HOUR, false);
        Auction bought = auction(alex, bob, HOUR, true);
        Auction others = auction(bob, null, HOUR, false);

        // Construction alone appends each auction, in creation order.
        assertEquals(List.of(running, ended, unsold, bought, others), Auction.getAuctions());
        assertEquals(List.of(running, ended, unsold, bought), Auction.getAuctionsOfPlayer(alex));
        // Only ended, or sold, auctions count as won: Steve's running one is left out, and Bob's
        // bought one counts though its end is an hour away.
        assertEquals(List.of(ended), Auction.getWonAuctionsOfPlayer(steve));
        assertEquals(List.of(bought), Auction.getWonAuctionsOfPlayer(bob));
        // An ended auction with no bidder counts as won by its seller.
        assertEquals(List.of(unsold), Auction.getWonAuctionsOfPlayer(alex));
        assertSame(ended, new AuctionGuiManager().getAuctionByItem(alex, ended.getAuctionItem()));
        // The lookup matches the menu item from getAuctionItem, not the raw stack.
        assertNull(new AuctionGuiManager().getAuctionByItem(alex, ended.getRawItem()));
    }

    @Test
    void loadedAuctionsAreFinishedAndOverOnceEndedOrSold() {
        Auction running = auction(alex, null, HOUR, false);
        Auction ended = auction(alex, null, -1, false);
        Auction sold = auction(alex, steve, HOUR, true);

        // isFinished is expected true for an auction an hour from its end, so it does not mean the
        // same as isOver.
        assertTrue(running.isFinished());
        assertFalse(running.isOver());
        assertFalse(running.isSold());
        assertTrue(ended.isOver());
        assertFalse(ended.isSold());
        assertTrue(sold.isOver());
        assertTrue(sold.isSold());
        assertNotEquals(running.getID(), ended.getID());
        assertNotEquals(ended.getID(), sold.getID());

        // Marking an auction sold makes it over before its end time.
        running.setSold(true);
        assertTrue(running.isOver());
    }

    @Test
    void bidsAreKeptByAuctionAndFoundByPlayer() {
        Auction first = auction(alex, null, HOUR, false);
        Auction second = auction(alex, null, HOUR, false);
        Bid steves = new Bid(steve, first, 30);
        Bid bobs = new Bid(bob, second, 40);

        assertSame(steves, Bid.getBidByAuction(first));
        assertSame(steves, Bid.getBidByPlayer(steve));
        assertSame(bobs, Bid.getBidByPlayer(bob));
        assertNull(Bid.getBidByPlayer(alex));

        // Removing by the auction drops its bid, so both lookups for it then find nothing, while
        // Bob's bid stays.
        Bid.getBids().remove(first);
        assertNull(Bid.getBidByAuction(first));
        assertNull(Bid.getBidByPlayer(steve));
        assertSame(bobs, Bid.getBidByAuction(second));
    }

    @Test
    void ownAuctionsMenuShowsTheRunningOnesWhileOthersSellToo() {
        Auction running = auction(alex, null, HOUR, false);
        auction(alex, null, -HOUR, false);
        auction(bob, null, HOUR, false);
        auction(bob, null, HOUR, false);
        Inventory menu = Bukkit.createInventory(null, 54, "menu");

        // Of four auctions, only Alex's one that is still running is shown: his ended one and
        // Bob's two are left out.
        new YourAuctionManager().updateGui(alex, menu, 1);

        assertEquals(running.getAuctionItem(), menu.getItem(0));
        assertNull(menu.getItem(1));
    }

    @Test
    void wonAuctionsPastThirtySixAreOnTheSecondPage() {
        // With 36 won auctions to a page, 40 leave 4 for page 2, in slots 0 to 3, so slot 3 is
        // filled and slot 4 is empty.
        for (int i = 0; i < 40; i++) {
            auction(alex, steve, -HOUR, false);
        }
        Inventory menu = Bukkit.createInventory(null, 54, "menu");

        new WonAuctionManager().updateGui(steve, menu, 2);

        assertNotNull(menu.getItem(3));
        assertNull(menu.getItem(4));
    }

    @Test
    void balanceIsReadAsTheEconomyHoldsItWhateverTheLocale() throws ReflectiveOperationException {
        // Loading from plugin.yml sets the plug-in instance, whose economy is then replaced by one
        // that gives a fixed balance.
        host.load(getClass().getResourceAsStream("/plugin.yml"));
        Main.getPlugin().econ = player -> 1234.5;
        Locale locale = Locale.getDefault();
        // The German locale writes 1234.5 as "1234,5", so this checks that getMoney does not lose
        // the value through locale formatting. The finally block restores the default locale for
        // later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1234.5, new MoneyManager().getMoney(alex));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
