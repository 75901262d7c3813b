// Stand-in for Sponge API 7's Slot: an inventory of one stack.
package org.spongepowered.api.item.inventory;

import java.util.List;
import java.util.Optional;

public class Slot extends Inventory {

    private ItemStack stack;

    Slot() {
    }

    /**
     * Package-private and returns nothing, unlike Sponge's public set, which returns an
     * InventoryTransactionResult.
     */
    void set(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public Iterable<Slot> slots() {
        return List.of(this);
    }

    @Override
    public int totalItems() {
        return stack == null ? 0 : stack.getQuantity();
    }

    @Override
    public Optional<ItemStack> peek(int limit) {
        if (stack == null) {
            return Optional.empty();
        }
        ItemStack copy = stack.copy();
        copy.setQuantity(Math.min(limit, stack.getQuantity()));
        return Optional.of(copy);
    }

    @Override
    public Optional<ItemStack> poll(int limit) {
        Optional<ItemStack> taken = peek(limit);
        taken.ifPresent(items -> stack.setQuantity(stack.getQuantity() - items.getQuantity()));
        if (stack != null && stack.getQuantity() == 0) {
            stack = null;
        }
        return taken;
    }
}
