// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    /** Lays the screen out anew, as the host does when it opens or resizes it. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; font = minecraft.getFont(); this.width = width; this.height = height;
        children.clear();
        init();
    }
    protected void init() {}
    protected <T extends Button> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public List<Button> children() { return children; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public boolean isPauseScreen() { return true; }
    public void onClose() { minecraft.setScreen(null); }
}
