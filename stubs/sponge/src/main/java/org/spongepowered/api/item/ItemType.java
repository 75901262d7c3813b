// Stand-in for Sponge API 7's ItemType: a kind of item, named by its id such as "minecraft:diamond".
package org.spongepowered.api.item;

public final class ItemType {

    private final String id;

    public ItemType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemType && id.equals(((ItemType) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
