// Stand-in for Sponge API 7's Chest: a block with an inventory of 27 slots.
package org.spongepowered.api.block.tileentity.carrier;

import org.spongepowered.api.block.tileentity.TileEntity;
import org.spongepowered.api.item.inventory.Inventory;

public class Chest implements TileEntity {

    private final Inventory inventory = Inventory.ofSlots(27);

    public Inventory getInventory() {
        return inventory;
    }
}
