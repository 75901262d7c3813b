// Stand-in for Sponge API 7's World: its chests by block position, and item entities spawned into it.
package org.spongepowered.api.world;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.flowpowered.math.vector.Vector3d;
import com.flowpowered.math.vector.Vector3i;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.block.tileentity.TileEntity;
import org.spongepowered.api.data.key.Keys;
import org.spongepowered.api.entity.Entity;
import org.spongepowered.api.entity.EntityType;

public class World {

    private final String name;
    private final Map<Vector3i, TileEntity> tileEntities = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Optional<TileEntity> getTileEntity(Vector3i position) {
        return Optional.ofNullable(tileEntities.get(position));
    }

    public void setTileEntity(Vector3i position, TileEntity tileEntity) {
        tileEntities.put(position, tileEntity);
    }

    public Entity createEntity(EntityType type, Vector3d position) {
        return new Entity(type, position);
    }

    /**
     * Only reports the spawn and always returns true; Sponge adds the entity to the world and
     * returns false if the spawn is cancelled.
     */
    public boolean spawnEntity(Entity entity) {
        Sponge.getGame().report("spawned " + entity.getType().getId()
                + entity.get(Keys.REPRESENTED_ITEM).map(item -> " " + item).orElse("")
                + " in " + name + " at " + entity.getPosition());
        return true;
    }
}
