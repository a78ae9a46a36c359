// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.model.geom;

/** f_104200_ to f_104202_ are the pivot x, y and z; f_104203_ to f_104205_ the x, y and z rotations. */
public class ModelPart {
    public static final class PartPose {
        public final float x, y, z;
        public PartPose(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final PartPose initialPose;
    public ModelPart(PartPose initialPose) { this.initialPose = initialPose; }
    public PartPose getInitialPose() { return initialPose; }
    public float getXRot() { return f_104203_; }
    public void setXRot(float r) { f_104203_ = r; }
    public float getYRot() { return f_104204_; }
    public void setYRot(float r) { f_104204_ = r; }
    public float getZRot() { return f_104205_; }
    public void setZRot(float r) { f_104205_ = r; }
}
