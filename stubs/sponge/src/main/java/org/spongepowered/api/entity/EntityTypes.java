// Stand-in for Sponge API 7's EntityTypes.
package org.spongepowered.api.entity;

public final class EntityTypes {

    public static final EntityType ITEM = new EntityType("minecraft:item");

    private EntityTypes() {
    }
}
