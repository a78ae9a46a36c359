// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;
    private boolean changed;

    public BlockEntity(BlockPos pos) { this.pos = pos; }
    public BlockPos getBlockPos() { return pos; }
    public void setChanged() { changed = true; }
    public boolean isChanged() { return changed; }
}
