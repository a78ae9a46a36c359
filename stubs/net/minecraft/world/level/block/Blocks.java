// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block f_50016_ = AIR;
    public static final Block STONE = new Block();
    public static final Block f_50069_ = STONE;

    private Blocks() {}
}
