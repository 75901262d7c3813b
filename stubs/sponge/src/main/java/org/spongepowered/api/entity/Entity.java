// Stand-in for Sponge API 7's Entity: a type at a position, with the item it represents for an item entity.
package org.spongepowered.api.entity;

import java.util.Optional;

import com.flowpowered.math.vector.Vector3d;

import org.spongepowered.api.data.key.Key;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.item.inventory.ItemStackSnapshot;

public class Entity {

    private final EntityType type;
    private final Vector3d position;
    private ItemStackSnapshot representedItem;

    public Entity(EntityType type, Vector3d position) {
        this.type = type;
        this.position = position;
    }

    public EntityType getType() {
        return type;
    }

    public Vector3d getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<E> get(Key<E> key) {
        // Other keys give empty.
        return key == Keys.REPRESENTED_ITEM ? Optional.ofNullable((E) representedItem) : Optional.empty();
    }

    /**
     * Ignores other keys and returns nothing, where Sponge returns a DataTransactionResult.
     */
    public <E> void offer(Key<E> key, E value) {
        if (key == Keys.REPRESENTED_ITEM) {
            representedItem = (ItemStackSnapshot) value;
        }
    }
}
