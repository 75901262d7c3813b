// Stand-in for Sponge API 7's Keys.
package org.spongepowered.api.data.key;

import java.util.List;

import org.spongepowered.api.effect.potion.PotionEffect;
import org.spongepowered.api.item.inventory.ItemStackSnapshot;

public final class Keys {

    /**
     * Typed by the bare value, where Sponge API 7 wraps it, as in ListValue.
     */
    public static final Key<List<PotionEffect>> POTION_EFFECTS = new Key<>("potion_effects");

    public static final Key<ItemStackSnapshot> REPRESENTED_ITEM = new Key<>("represented_item");

    private Keys() {
    }
}
