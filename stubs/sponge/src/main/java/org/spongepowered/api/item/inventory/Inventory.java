// Stand-in for Sponge API 7's Inventory: a row of slots, each holding one stack or nothing.
package org.spongepowered.api.item.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Inventory {

    private final List<Slot> slots = new ArrayList<>();

    protected Inventory() {
    }

    public static Inventory ofSlots(int count) {
        Inventory inventory = new Inventory();
        for (int i = 0; i < count; i++) {
            inventory.slots.add(new Slot());
        }
        return inventory;
    }

    public Iterable<Slot> slots() {
        return slots;
    }

    /** Puts the stack in the first empty slot. */
    public void offer(ItemStack stack) {
        slots.stream().filter(slot -> slot.totalItems() == 0).findFirst()
                .orElseThrow(() -> new IllegalStateException("the inventory is full")).set(stack.copy());
    }

    public int totalItems() {
        return slots.stream().mapToInt(Inventory::totalItems).sum();
    }

    /** The number of stacks: the slots that are not empty. */
    public int size() {
        return (int) slots.stream().filter(slot -> slot.totalItems() > 0).count();
    }

    /** A copy of up to that many items from the first stack, leaving them where they are. */
    public Optional<ItemStack> peek(int limit) {
        return slots.stream().filter(slot -> slot.totalItems() > 0).findFirst().flatMap(slot -> slot.peek(limit));
    }

    /** Takes up to that many items from the first stack. */
    public Optional<ItemStack> poll(int limit) {
        return slots.stream().filter(slot -> slot.totalItems() > 0).findFirst().flatMap(slot -> slot.poll(limit));
    }

    @Override
    public String toString() {
        List<String> stacks = new ArrayList<>();
        slots.forEach(slot -> slot.peek(Integer.MAX_VALUE).ifPresent(stack -> stacks.add(stack.toString())));
        return stacks.toString();
    }
}
