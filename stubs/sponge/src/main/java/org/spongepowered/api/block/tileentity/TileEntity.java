// Stand-in for Sponge API 7's TileEntity: a block that holds data, such as a chest.
package org.spongepowered.api.block.tileentity;

public interface TileEntity {
}
