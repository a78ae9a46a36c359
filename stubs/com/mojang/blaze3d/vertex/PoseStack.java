// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
    }

    private final ArrayDeque<Pose> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void m_85836_() { pushPose(); }
    public void popPose() { stack.pop(); }
    public void m_85849_() { popPose(); }
    public Pose last() { return stack.peek(); }
    public Pose m_85850_() { return last(); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { translate(x, y, z); }
    /**
     * Only the pose matrix is scaled in this stub, whereas Minecraft's PoseStack also adjusts the
     * normal matrix when the factors are negative or unequal.
     */
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }
    public void m_252781_(Quaternionf rotation) { mulPose(rotation); }
}
