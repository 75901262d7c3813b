// Stand-in for Sponge API 7's PotionEffect: a type with an amplifier and a duration in ticks.
package org.spongepowered.api.effect.potion;

public final class PotionEffect {

    private final PotionEffectType type;
    private final int amplifier;
    private final int duration;

    private PotionEffect(PotionEffectType type, int amplifier, int duration) {
        this.type = type;
        this.amplifier = amplifier;
        this.duration = duration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return type + " (amplifier " + amplifier + ", " + (duration == Integer.MAX_VALUE ? "endless" : duration + " ticks") + ")";
    }

    public static final class Builder {
        private PotionEffectType type;
        private int amplifier;
        private int duration;

        public Builder potionType(PotionEffectType type) {
            this.type = type;
            return this;
        }

        public Builder amplifier(int amplifier) {
            this.amplifier = amplifier;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Builds even with no type or a zero duration; Sponge's builder throws
         * IllegalStateException for either.
         */
        public PotionEffect build() {
            return new PotionEffect(type, amplifier, duration);
        }
    }
}
