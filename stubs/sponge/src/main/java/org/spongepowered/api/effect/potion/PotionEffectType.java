// Stand-in for Sponge API 7's PotionEffectType.
package org.spongepowered.api.effect.potion;

/**
 * A final class here; Sponge's PotionEffectType is an interface.
 */
public final class PotionEffectType {

    private final String id;

    PotionEffectType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
