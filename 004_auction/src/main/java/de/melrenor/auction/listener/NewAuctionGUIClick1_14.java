package de.melrenor.auction.listener;

import org.bukkit.entity.Player;

/**
 * NewAuctionGUIClick for servers from 1.14 on, with its own cooldown task.
 */
public class NewAuctionGUIClick1_14 extends NewAuctionGUIClick {

	@Override
	protected Runnable endCooldown(Player player) {
		return new NewAuctionGUIClick1_14$1(this, player);
	}
}
