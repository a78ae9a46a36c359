// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return cameraType; }
    public CameraType m_92176_() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
