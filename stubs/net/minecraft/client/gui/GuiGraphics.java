// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int height;
    public GuiGraphics(int height) { this.height = height; }
    public int m_280206_() { return height; }
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
    public void fill(int x0, int y0, int x1, int y1, int color) { m_280509_(x0, y0, x1, y1, color); }
    public void setColor(float r, float g, float b, float a) {}
    public int drawString(Font font, String text, int x, int y, int color) { return x + font.width(text); }
    public int drawString(Font font, net.minecraft.network.chat.Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color); }
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int textureW, int textureH) {}
}
