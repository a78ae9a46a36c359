// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double size = 5.9999968E7;

    public boolean isWithinBounds(AABB box) { return Math.abs(box.minX) < size / 2 && Math.abs(box.maxX) < size / 2 && Math.abs(box.minZ) < size / 2 && Math.abs(box.maxZ) < size / 2; }
    public void setSize(double s) { size = s; }
}
