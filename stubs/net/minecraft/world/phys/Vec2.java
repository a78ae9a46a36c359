// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0f, 0f);
    public final float x, y;
    public final float f_82470_, f_82471_;

    public Vec2(float x, float y) { this.x = x; this.y = y; f_82470_ = x; f_82471_ = y; }
}
