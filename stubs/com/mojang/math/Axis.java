// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class Axis {
    public static final Axis XP = new Axis(1, 0, 0), YP = new Axis(0, 1, 0), ZP = new Axis(0, 0, 1);
    public static final Axis f_252436_ = YP;
    private final Vector3f axis;
    private Axis(float x, float y, float z) { axis = new Vector3f(x, y, z); }
    public Quaternionf rotationDegrees(float degrees) { return new Quaternionf().rotationAxis((float) Math.toRadians(degrees), axis); }
    public Quaternionf m_252977_(float degrees) { return rotationDegrees(degrees); }
}
