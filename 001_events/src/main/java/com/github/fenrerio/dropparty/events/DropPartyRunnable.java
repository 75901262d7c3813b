/*
 * Each run spawns up to itemsPerSec items at the named party's drop, each taken from a random
 * chest. Per-tier item lists are built once from the chests and shrink as items spawn. Chests that
 * run empty leave the shared list, and the current party ends once no chest or tier has items.
 */
package com.github.fenrerio.dropparty.events;

import com.github.fenrerio.dropparty.config.SetupConfiguration;
import com.github.fenrerio.dropparty.libs.Methods;
import com.github.fenrerio.dropparty.libs.TextLibs;

import java.util.List;
import java.util.Random;

import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.item.inventory.ItemStack;

public class DropPartyRunnable implements Runnable{

	String name;
	int itemsPerSec;
	List<Inventory> chestLocations;
	List<List<ItemStack>> partyItems;
	Random rand;
	boolean isAdmin;

	public DropPartyRunnable(String name, int itemsPerSec, List<Inventory> chestLocations, boolean isAdmin){
		this.name = name;
		this.itemsPerSec = itemsPerSec;
		rand = new Random();
		this.isAdmin = isAdmin;
		this.chestLocations = chestLocations;
		// Built once here; later runs only decrement it.
		this.partyItems = Methods.getTierItemsFromParty(chestLocations);
	}

	@Override
	public void run() {
		for(int i = 0; i < itemsPerSec; i++) {
			Inventory chest = chestLocations.get(rand.nextInt(chestLocations.size()));
			// Empty chests are removed from the caller's list, so later draws skip them.
			while(chest.totalItems() == 0) {
				chestLocations.remove(chest);
				if(chestLocations.isEmpty()){
					EventManager.getCurrentParty().endEvent();
					return;
				}
				chest = chestLocations.get(rand.nextInt(chestLocations.size()));
			}
			int randSlotNum = rand.nextInt(chest.size());
			int tier = Methods.getRandomTier();
			int slotNum = 0;
			TextLibs.sendConsoleMessage("Starting Tier is: "+tier+". IsEmpty: "+partyItems.get(tier).isEmpty());
			// An empty tier falls back to a lower tier first, then a higher one; -1 from both ends
			// the party.
			if(partyItems.get(tier).isEmpty()){
				int t = Methods.getLowerTier(partyItems, tier);
				if(t == -1 ){
					t = Methods.getHigherTier(partyItems, tier);
					if(t == -1){
						EventManager.getCurrentParty().endEvent();
						return;
					}
					tier = t;
				} else tier = t;
			}
			List<ItemStack> tierItems = partyItems.get(tier);
			TextLibs.sendConsoleMessage("Current Tier is: "+tier+". IsEmpty: "+tierItems.isEmpty());
			int index = rand.nextInt(tierItems.size());
			ItemStack stack = tierItems.get(index).copy();
			stack.setQuantity(1);
			for(Inventory slot : chest.slots()) {
				if(slot.totalItems() == 0) continue;
				// slotNum counts only non-empty slots and stops rising at randSlotNum, so from
				// there each non-empty slot is checked until one matches.
				if(slotNum == randSlotNum) {
					ItemStack temp = slot.peek(1).get();
					if(stack.equals(temp)){
						// The tier lists lose the item only when it spawns.
						int qty = (tierItems.get(index).getQuantity()-1);
						if(qty == 0) tierItems.remove(index);
						else tierItems.get(index).setQuantity(qty);
						// Admin parties spawn the item without taking it from the chest.
						if(!isAdmin) slot.poll(1);
						SetupConfiguration.getInstance().spawnItemAtDrop(name, stack);
						break;
					}
				}
				else slotNum++;
			}

		}
	}

}
