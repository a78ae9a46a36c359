// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button with its label; pressing it runs its action. */
public class Button {
    public interface OnPress { void onPress(Button button); }

    private Component message;
    private final OnPress onPress;
    public boolean active = true;

    protected Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void onPress() { if (active) onPress.onPress(this); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return new Button(message, onPress); }
    }
}
