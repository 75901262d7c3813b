package de.melrenor.auction.listener;

/**
 * NewAuctionGUIClick for servers from 1.14 on.
 */
public class NewAuctionGUIClick1_14 extends NewAuctionGUIClick {
}
