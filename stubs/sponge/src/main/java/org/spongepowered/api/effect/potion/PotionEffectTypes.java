// Stand-in for Sponge API 7's PotionEffectTypes: night vision, and speed to stand for any other effect.
package org.spongepowered.api.effect.potion;

public final class PotionEffectTypes {

    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("night_vision");
    public static final PotionEffectType SPEED = new PotionEffectType("speed");

    private PotionEffectTypes() {
    }
}
