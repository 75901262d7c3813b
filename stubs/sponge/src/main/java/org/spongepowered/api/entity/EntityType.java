// Stand-in for Sponge API 7's EntityType.
package org.spongepowered.api.entity;

public final class EntityType {

    private final String id;

    EntityType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
