// Stand-in for Sponge API 7's Key: names a value of a data holder.
package org.spongepowered.api.data.key;

public final class Key<E> {

    private final String id;

    Key(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
