// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Type type;
    private final BlockPos pos;
    private final Direction direction;

    /**
     * The inside flag is dropped here; the host class keeps it for isInside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(location, direction, pos, Type.BLOCK);
    }
    private BlockHitResult(Vec3 location, Direction direction, BlockPos pos, Type type) {
        super(location); this.type = type; this.pos = pos; this.direction = direction;
    }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(location, direction, pos, Type.MISS);
    }
    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
    @Override public Type getType() { return type; }
}
