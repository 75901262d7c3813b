// Stand-in for Sponge API 7's ItemStackSnapshot: an unchangeable copy of a stack.
package org.spongepowered.api.item.inventory;

public final class ItemStackSnapshot {

    private final ItemStack stack;

    ItemStackSnapshot(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack createStack() {
        return stack.copy();
    }

    @Override
    public String toString() {
        return stack.toString();
    }
}
