// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }
    public List<AABB> toAabbs() { return List.of(box); }
    public AABB bounds() { return box; }
    public boolean isEmpty() { return false; }
}
