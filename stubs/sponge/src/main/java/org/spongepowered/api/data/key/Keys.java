// Stand-in for Sponge API 7's Keys.
package org.spongepowered.api.data.key;

import java.util.List;

import org.spongepowered.api.effect.potion.PotionEffect;

public final class Keys {

    public static final Key<List<PotionEffect>> POTION_EFFECTS = new Key<>("potion_effects");

    private Keys() {
    }
}
