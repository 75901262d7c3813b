// Stand-in for Sponge API 7's PotionEffectData: a copy of a holder's potion effects, to change and offer back.
package org.spongepowered.api.data.manipulator.mutable;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.api.effect.potion.PotionEffect;

public class PotionEffectData {

    private final List<PotionEffect> effects;

    public PotionEffectData(List<PotionEffect> effects) {
        this.effects = new ArrayList<>(effects);
    }

    public PotionEffectData addElement(PotionEffect effect) {
        effects.add(effect);
        return this;
    }

    public List<PotionEffect> asList() {
        return new ArrayList<>(effects);
    }
}
