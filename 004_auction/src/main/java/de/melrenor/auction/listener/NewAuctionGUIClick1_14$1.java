package de.melrenor.auction.listener;

import de.melrenor.auction.manager.NewAuctionGUIManager;

import org.bukkit.entity.Player;

class NewAuctionGUIClick1_14$1 implements Runnable {
    private final Player val$player;
    final NewAuctionGUIClick1_14 this$0;

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    @Override
    public void run() {
        if (NewAuctionGUIManager.cooldown.contains(this.val$player) ? true : false) {
            NewAuctionGUIManager.cooldown.remove(this.val$player);
        }
    }

    NewAuctionGUIClick1_14$1(final NewAuctionGUIClick1_14 this$0, final Player val$player) {
        this.this$0 = this$0;
        this.val$player = val$player;
    }
}
