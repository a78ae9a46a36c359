// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;
    public boolean isFirstPerson() { return this == FIRST_PERSON; }
    public boolean m_90612_() { return isFirstPerson(); }
}
