package de.melrenor.auction.listener;

import de.melrenor.auction.manager.NewAuctionGUIManager;

import org.bukkit.entity.Player;

class NewAuctionGUIClick$1 implements Runnable {
    final NewAuctionGUIClick this$0;
    private final Player val$player;

    @Override
    public void run() {
        if (NewAuctionGUIManager.cooldown.contains(this.val$player) ? true : false) {
            NewAuctionGUIManager.cooldown.remove(this.val$player);
        }
    }

    NewAuctionGUIClick$1(final NewAuctionGUIClick this$0, final Player val$player) {
        this.this$0 = this$0;
        this.val$player = val$player;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }
}
