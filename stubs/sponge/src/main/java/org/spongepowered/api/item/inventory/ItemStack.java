// Stand-in for Sponge API 7's ItemStack: a quantity of one item type; stacks of the same type and quantity are equal.
package org.spongepowered.api.item.inventory;

import org.spongepowered.api.item.ItemType;

public final class ItemStack {

    private final ItemType type;
    private int quantity;

    private ItemStack(ItemType type, int quantity) {
        this.type = type;
        this.quantity = quantity;
    }

    public static ItemStack of(ItemType type, int quantity) {
        return new ItemStack(type, quantity);
    }

    public ItemType getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ItemStack copy() {
        return new ItemStack(type, quantity);
    }

    public ItemStackSnapshot createSnapshot() {
        return new ItemStackSnapshot(copy());
    }

    /**
     * Sponge's own stacks compare by identity, so this equality holds only in this stub.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && type.equals(((ItemStack) other).type) && quantity == ((ItemStack) other).quantity;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + quantity;
    }

    @Override
    public String toString() {
        return quantity + " x " + type.getId();
    }
}
