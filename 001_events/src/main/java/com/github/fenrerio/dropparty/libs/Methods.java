package com.github.fenrerio.dropparty.libs;

import com.github.fenrerio.dropparty.config.SetupConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.spongepowered.api.item.inventory.Inventory;
import org.spongepowered.api.item.inventory.ItemStack;

/**
 * The tiers of a party's items: which items are in which tier, drawing a tier by its chance, and the nearest tier
 * that still has items.
 */
public class Methods {

    private static final Random RANDOM = new Random();

    /** One list per tier, empty tiers included, of copies of the chests' item stacks. */
    public static List<List<ItemStack>> getTierItemsFromParty(List<Inventory> chests) {
        SetupConfiguration setup = SetupConfiguration.getInstance();
        List<List<ItemStack>> tiers = new ArrayList<>();
        for (int tier = 0; tier < Math.max(1, setup.getTierChances().size()); tier++) {
            tiers.add(new ArrayList<>());
        }
        for (Inventory chest : chests) {
            for (Inventory slot : chest.slots()) {
                slot.peek(slot.totalItems()).ifPresent(stack -> tiers.get(setup.getTier(stack.getType())).add(stack));
            }
        }
        return tiers;
    }

    /** A tier index drawn by the configured chances. */
    public static int getRandomTier() {
        List<Integer> chances = SetupConfiguration.getInstance().getTierChances();
        int draw = RANDOM.nextInt(Math.max(1, chances.stream().mapToInt(Integer::intValue).sum()));
        for (int tier = 0; tier < chances.size(); tier++) {
            draw -= chances.get(tier);
            if (draw < 0) {
                return tier;
            }
        }
        return 0;
    }

    /** The nearest tier below that still has items, or -1. */
    public static int getLowerTier(List<List<ItemStack>> tiers, int tier) {
        for (int lower = tier - 1; lower >= 0; lower--) {
            if (!tiers.get(lower).isEmpty()) {
                return lower;
            }
        }
        return -1;
    }

    /** The nearest tier above that still has items, or -1. */
    public static int getHigherTier(List<List<ItemStack>> tiers, int tier) {
        for (int higher = tier + 1; higher < tiers.size(); higher++) {
            if (!tiers.get(higher).isEmpty()) {
                return higher;
            }
        }
        return -1;
    }
}
