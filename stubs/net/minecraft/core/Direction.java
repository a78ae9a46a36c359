// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int stepX, stepY, stepZ, horizontal;

    Direction(int x, int y, int z, int horizontal) { stepX = x; stepY = y; stepZ = z; this.horizontal = horizontal; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    /** The direction whose step lies closest to the given vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // A zero vector yields DOWN here, where the game starts just above zero and yields NORTH.
        double most = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > most) { most = dot; best = d; }
        }
        return best;
    }
    public int get3DDataValue() { return ordinal(); }
    public int get2DDataValue() { return horizontal; }
    public static Direction from3DDataValue(int v) { return values()[Math.floorMod(v, 6)]; }
    public static Direction from2DDataValue(int v) {
        int h = Math.floorMod(v, 4);
        for (Direction d : values()) if (d.horizontal == h) return d;
        return NORTH;
    }
    public static Direction fromYRot(double yaw) { return from2DDataValue((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    public float toYRot() { return (horizontal & 3) * 90f; }
    /**
     * UP and DOWN give SOUTH here, and NORTH from getCounterClockWise, where the game throws for
     * both.
     */
    public Direction getClockWise() { return from2DDataValue(horizontal + 1); }
    public Direction getCounterClockWise() { return from2DDataValue(horizontal + 3); }
    public Direction getOpposite() { return from3DDataValue(ordinal() ^ 1); }
    public static final class Plane {
        public static final Direction[] HORIZONTAL = {NORTH, EAST, SOUTH, WEST};
    }
}
