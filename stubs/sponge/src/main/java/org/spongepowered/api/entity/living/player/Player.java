// Stand-in for Sponge API 7's Player: a named player with the permissions granted to it and its potion effects.
package org.spongepowered.api.entity.living.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.data.key.Key;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.data.manipulator.mutable.PotionEffectData;
import org.spongepowered.api.effect.potion.PotionEffect;
import org.spongepowered.api.text.Text;

public class Player implements CommandSource {

    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private List<PotionEffect> potionEffects = new ArrayList<>();

    public Player(String name) {
        this.name = name;
        // The offline-mode id derived from the name, where an online server uses the account's id.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void grant(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Exact match only, unlike Sponge's permission service, where a granted node also covers
        // its children.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(Text message) {
        Sponge.getGame().print(name, message);
    }

    /** A copy of the value, as a server hands it out; potion effects are absent while the player has none. */
    @SuppressWarnings("unchecked")
    public <E> Optional<E> get(Key<E> key) {
        if (key != Keys.POTION_EFFECTS || potionEffects.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of((E) new ArrayList<>(potionEffects));
    }

    @SuppressWarnings("unchecked")
    public <E> void offer(Key<E> key, E value) {
        if (key == Keys.POTION_EFFECTS) {
            setPotionEffects((List<PotionEffect>) value);
        }
    }

    public <M> Optional<M> getOrCreate(Class<M> type) {
        // Only PotionEffectData is supported; Sponge offers many other manipulators.
        if (type != PotionEffectData.class) {
            return Optional.empty();
        }
        return Optional.of(type.cast(new PotionEffectData(potionEffects)));
    }

    public void offer(PotionEffectData data) {
        setPotionEffects(data.asList());
    }

    private void setPotionEffects(List<PotionEffect> effects) {
        potionEffects = new ArrayList<>(effects);
        Sponge.getGame().report(name + " has the effects " + potionEffects);
    }
}
