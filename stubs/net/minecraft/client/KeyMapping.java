// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.client;

/** A named key: whether it is held, and the presses not yet consumed. */
public class KeyMapping {
    private final String name;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) { this.name = name; }
    public String getName() { return name; }
    public boolean isDown() { return down; }
    /** Pressing counts one click, as the keyboard does; releasing only lets go. */
    public void setDown(boolean down) {
        if (down && !this.down) clicks++;
        this.down = down;
    }
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
